/*
 * Implements a do-nothing control that can be held and called wherever a BaseGUIControl is
 * expected. getInstance keeps one instance in the VelteraSystem registry, keyed by this class, and
 * returns that same object on every later call. Setters, modifiers, display calls and inquiries
 * that take a destination variable all return this instance without reading or writing their
 * arguments, so fluent chains keep running. Plain getters return fixed answers: -1 for ids,
 * indexes, colors and procedure ranges, 0 for positions and sizes, false for most flags, mostly
 * empty strings for text, and null for parents, fonts and related objects. The inherited auto flag
 * is the only value it stores, through setAuto, and because the instance is shared, every caller
 * sees the same flag.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Null-object control: every operation is a no-op, setters and
 * modifiers return this instance, getters return empty or default values.
 */
public class NullControl extends BaseGUIControl {
    /**
     * One empty Vector is created with the instance, and getVectOffset hands out this same object
     * on every call. Anything a caller adds to it stays there and is seen by every later caller of
     * the shared instance.
     */
    private Vector emptyVector = new Vector();

    /**
     * Constructor
     */
    public NullControl() {
        // Hands the base class the same text that toString returns. getName still answers with an
        // empty string, so the name and toString are not interchangeable.
        super("NULL CONTROL", null, null);
    }

    /**
     * Returns the shared instance, creating and registering it on first use.
     */
    public static NullControl getInstance() {
        // Looks the instance up in the VelteraSystem registry, using this class object as the key.
        // The cast assumes that whatever is stored under that key is a NullControl, which holds as
        // long as this method is the only code that stores it.
        NullControl Return = (NullControl) VelteraSystem
                .get(NullControl.class);

        // On the first call, or whenever the registry has no entry, this builds the instance and
        // registers it, so later calls return that same object.
        if (Return == null) {
            Return = new NullControl();
            VelteraSystem.set(NullControl.class, Return);
        }

        // Never null: the result is either the registered object or the one just created and
        // stored.
        return Return;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#loadOffset()
     */
    public float[] loadOffset() {
        // Builds a fresh three-element array of zeros on each call. A caller may change its copy
        // without affecting later results, which is the opposite of how getVectOffset behaves.
        return new float[] { 0,0,0 };
    }

    /**
     * Returns the emptyVector field itself rather than a new Vector; see that field for what
     * sharing it means.
     */
    public Vector getVectOffset() {
        return emptyVector;
    }

    /**
     * @see com.veltera.gui.GUIControl#getName()
     */
    public String getName() {
        // Returns an empty string rather than null, so callers can compare or concatenate the name
        // without a null check.
        return "";
    }

    /**
     * @see com.veltera.gui.GUIControl#hasEventProc()
     */
    public boolean hasEventProc() {
        // No event, after, before or exception procedure is ever attached. The four has...Proc
        // checks therefore report false, and the matching start and end getters report -1.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#hasAfterProc()
     */
    public boolean hasAfterProc() {
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#hasBeforeProc()
     */
    public boolean hasBeforeProc() {
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#hasExceptionProc()
     */
    public boolean hasExceptionProc() {
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEventProc(int, int)
     */
    public BaseGUIControl setEventProc(int start, int end) {
        // Ignores the start and end paragraph numbers and returns this, so a fluent chain of
        // setters can carry on against the null control.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getEventStart()
     */
    public int getEventStart() {
        // -1 marks that no event procedure range exists. setEventProcStart and setEventProcEnd
        // below drop their argument, so this answer never changes.
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getEventEnd()
     */
    public int getEventEnd() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEventProcStart(int)
     */
    public void setEventProcStart(int start) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setEventProcEnd(int)
     */
    public void setEventProcEnd(int end) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setAfterProc(int, int)
     */
    public BaseGUIControl setAfterProc(int start, int end) {
        // Follows the same pattern as setEventProc: the range is discarded, and getStartAfterProc
        // and getEndAfterProc keep answering -1.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getStartAfterProc()
     */
    public int getStartAfterProc() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getEndAfterProc()
     */
    public int getEndAfterProc() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAfterProcStart(int)
     */
    public void setAfterProcStart(int start) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setAfterProcEnd(int)
     */
    public void setAfterProcEnd(int end) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setBeforeProc(int, int)
     */
    public BaseGUIControl setBeforeProc(int start, int end) {
        // Discards the before-procedure range in the same way; both getters below stay at -1.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getStartBeforeProc()
     */
    public int getStartBeforeProc() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getEndBeforeProc()
     */
    public int getEndBeforeProc() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#setBeforeProcStart(int)
     */
    public void setBeforeProcStart(int start) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setBeforeProcEnd(int)
     */
    public void setBeforeProcEnd(int end) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setExceptionProc(int, int)
     */
    public BaseGUIControl setExceptionProc(int start, int end) {
        // Drops the exception-procedure range. getExceptionStart and getExceptionEnd, with or
        // without a record-accept argument, all answer -1.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getExceptionStart()
     */
    public int getExceptionStart() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getExceptionEnd()
     */
    public int getExceptionEnd() {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#setExceptionProcStart(int)
     */
    public void setExceptionProcStart(int start) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setExceptionProcEnd(int)
     */
    public void setExceptionProcEnd(int end) {
    }

    /**
     * @see com.veltera.gui.GUIControl#getExceptionStart(CobolRecordAccept)
     */
    public int getExceptionStart(CobolRecordAccept cra) {
        // The record-accept argument is not read, so any value, null included, yields -1.
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getStart(CobolRecordAccept)
     */
    public int getStart(CobolRecordAccept cra) {
        return -1;
    }

    /**
     * Overload that takes an accept event instead of a record accept. The event is ignored and -1
     * is returned, as with the other start lookups.
     */
    public int getStart(CobolAcceptEvent evt) {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getExceptionEnd(CobolRecordAccept)
     */
    public int getExceptionEnd(CobolRecordAccept cra) {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getEnd(CobolRecordAccept)
     */
    public int getEnd(CobolRecordAccept cra) {
        return -1;
    }

    /**
     * End lookup for an accept event; like getEnd(CobolRecordAccept), it returns -1 without
     * reading the argument.
     */
    public int getEnd(CobolAcceptEvent evt) {
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getComponentType()
     */
    public int getComponentType() {
        // There is no component type: -1 is the same sentinel used by getId, getIndex and type.
        return -1;

    }

    /**
     * Display and accept activity flags are not stored, so getActiveDisplay and getActiveAccept
     * answer false whatever was passed in.
     */
    public void setActiveDisplay(boolean al) {
    }

    public boolean getActiveDisplay() {
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#setActiveAccept(boolean)
     */
    public void setActiveAccept(boolean al) {
    }

    /**
     * @see com.veltera.gui.GUIControl#getActiveAccept()
     */
    public boolean getActiveAccept() {
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#getCobolComponent(int)
     */
    public ICobolVar getCobolComponent(int type) {
        // No backing COBOL variable exists for any requested type, so the result is null and
        // callers must check for it before use.
        return null;
    }

    /**
     * @see com.veltera.gui.GUIControl#setCobolComponentPicture(CobolVar)
     */
    public void setCobolComponentPicture(CobolVar cv) {
    }

    /**
     * The picture setters accept all three variable kinds and discard them, so
     * getCobolComponentPicture stays null.
     */
    public void setCobolComponentPicture(ICobolVar cv) {
    }

    public void setCobolComponentPicture(CobValue cv) {
    }

    public ICobolVar getCobolComponentPicture() {
        return null;
    }

    /**
     * Every setId overload (float, int and the three variable kinds) drops the id; getId answers
     * -1 and getIdCV answers null.
     */
    public BaseGUIControl setId(float id) {
        return this;
    }

    public BaseGUIControl setId(int i) {
        return this;
    }

    public BaseGUIControl setId(CobolVar i) {
        return this;
    }

    public BaseGUIControl setId(ICobolVar i) {
        return this;
    }

    public BaseGUIControl setId(CobValue i) {
        return this;
    }

    /**
     * getId with a destination variable returns this without writing to cv, so the caller's
     * variable keeps whatever it held before the call. The other two variable forms behave the
     * same way.
     */
    public BaseGUIControl getId(CobolVar cv) {
        return this;
    }

    public BaseGUIControl getId(CobValue cv) {
        return this;
    }

    public BaseGUIControl getId(ICobolVar cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getId()
     */
    public int getId() {
        // -1 is the no-id answer for the int form.
        return -1;
    }

    /**
     * @see com.veltera.gui.GUIControl#getIdCV()
     */
    public ICobolVar getIdCV() {
        // The variable form of the id is null, not a variable holding -1.
        return null;
    }

    /**
     * The value is dropped, so getControlValue below reports -1.
     */
    public BaseGUIControl setControlValue(int i) {
        return this;

    }

    public int getControlValue() {
        return -1;

    }

    /**
     * Get SCREEN control value
     */
    public int getScreenCntrlVal() {
        // The SCREEN control value is fixed at -1; setScreenCntrlVal does not store its argument.
        return -1;

    }

    /**
     * Set SCREEN control value
     */
    public void setScreenCntrlVal(int i) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setFrom(CobolVar)
     */
    public BaseGUIControl setFrom(CobolVar jc) {
        // FROM sources of every form, with or without the table-or-multiple string, are discarded
        // and this is returned.
        return this;
    }

    public BaseGUIControl setFrom(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setFrom(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setFrom(CobolVar, String)
     */
    public BaseGUIControl setFrom(CobolVar jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setFrom(ICobolVar jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setFrom(CobValue jc, String tableOrMultiple) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setTo(CobolVar)
     */
    public BaseGUIControl setTo(CobolVar jc) {
        // TO destinations are discarded the same way, so this control never writes anything into
        // jc.
        return this;
    }

    public BaseGUIControl setTo(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setTo(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setTo(CobolVar, String)
     */
    public BaseGUIControl setTo(CobolVar jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setTo(CobValue jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setTo(ICobolVar jc, String tableOrMultiple) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setUsing(CobolVar, String)
     */
    public BaseGUIControl setUsing(CobolVar jc, String tableOrMultiple) {
        // USING variables and their optional length variable are ignored; the control neither
        // reads nor updates them.
        return this;
    }

    public BaseGUIControl setUsing(ICobolVar jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setUsing(CobolVar, String, CobolVar)
     */
    public BaseGUIControl setUsing(CobolVar jc, String tableOrMultiple,
            CobolVar len) {
        return this;
    }

    public BaseGUIControl setUsing(ICobolVar jc, String tableOrMultiple,
            ICobolVar len) {
        return this;
    }

    public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple,
            CobValue len) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getAuto()
     */
    public boolean getAuto() {
        // Reads the inherited auto field, the only property this class actually keeps. The value
        // is whatever setAuto last stored on this instance, or the base-class initial value if
        // setAuto was never called.
        return auto;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAuto(boolean)
     */
    public BaseGUIControl setAuto(boolean flag) {
        // This is the only setter here that records its argument. Because getInstance hands out
        // one shared object, setting auto through one caller changes what getAuto returns to every
        // other caller.
        auto = flag;
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getNoecho()
     */
    public boolean getNoecho() {
        // No-echo is always reported as off, and setNoecho below does not store its flag.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#setNoecho(boolean)
     */
    public BaseGUIControl setNoecho(boolean flag) {
        return this;
    }

    /**
     * The reverse-video setters in float, boolean and variable forms all discard the value.
     */
    public BaseGUIControl setReverse(float rev) {
        return this;
    }
    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#setReverse(com.veltera.types.CobolVar)
     */
    public BaseGUIControl setReverse(CobolVar v) {
        return this;
    }
    public BaseGUIControl setReverse(ICobolVar v) {
        return this;
    }
    public BaseGUIControl setReverse(CobValue v) {
        return this;
    }
    public BaseGUIControl setReverse(boolean flag) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setBeep(boolean)
     */
    public BaseGUIControl setBeep(boolean flag) {
        // Beep and the three erase requests change nothing and return this; displaysetErase below
        // does nothing either.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEraseEol()
     */
    public BaseGUIControl setEraseEol() {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEraseEos()
     */
    public BaseGUIControl setEraseEos() {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEraseScreen()
     */
    public BaseGUIControl setEraseScreen() {
        return this;
    }

    /**
     * An erase flag of any value is ignored.
     */
    public BaseGUIControl setErase(int flag) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#displaysetErase()
     */
    public void displaysetErase() {
        
    }

    /**
     * @see com.veltera.gui.GUIControl#setTab(boolean)
     */
    public BaseGUIControl setTab(boolean flag) {
        // The tab flag is not kept.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getPrompt()
     */
    public boolean getPrompt() {
        // Prompt is reported as false, and setPrompt does not store its flag.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#setPrompt(boolean)
     */
    public BaseGUIControl setPrompt(boolean flag) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtLineInPixel(boolean)
     */
    public BaseGUIControl setAtLineInPixel(boolean b) {
        // The pixel and cell unit switches for AT LINE and AT COLUMN are ignored, so no unit mode
        // is ever in effect for this control.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtColumnInPixel(boolean)
     */
    public BaseGUIControl setAtColumnInPixel(boolean b) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtLineInCell(boolean)
     */
    public BaseGUIControl setAtLineInCell(boolean b) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtColumnInCell(boolean)
     */
    public BaseGUIControl setAtColumnInCell(boolean b) {
        return this;
    }

    /**
     * addLine offsets of every form are dropped, and getAddLines keeps answering 0.0f.
     */
    public BaseGUIControl addLine(CobolVar al) {
        return this;
    }

    public BaseGUIControl addLine(ICobolVar al) {
        return this;
    }

    public BaseGUIControl addLine(CobValue al) {
        return this;
    }

    public BaseGUIControl addLine(float al) {
        return this;
    }

    /**
     * Get the value to add to an AT LINE value of a
     * record accept.
     * @see com.veltera.gui.GUIControl#addLine(float)
     */
    public float getAddLines() {
        // A zero offset means that adding it to an AT LINE value leaves the value unchanged; for
        // example, 5 stays 5.
        return 0.0f;
    }

    public BaseGUIControl subLine(CobolVar al) {
        return this;
    }

    public BaseGUIControl subLine(ICobolVar al) {
        return this;
    }

    public BaseGUIControl subLine(CobValue al) {
        return this;
    }

    public BaseGUIControl subLine(float al) {
        return this;
    }

    /**
     * Get the value to subtract to an AT LINE value of a
     * record accept.
     * @see com.veltera.gui.GUIControl#subLine(float)
     */
    public float getSubLines() {
        // Also zero, so subtracting it leaves the line as it was.
        return 0.0f;
    }

    public BaseGUIControl addColumn(CobolVar al) {
        return this;
    }

    public BaseGUIControl addColumn(ICobolVar al) {
        return this;
    }

    public BaseGUIControl addColumn(CobValue al) {
        return this;
    }

    public BaseGUIControl addColumn(float al) {
        return this;
    }

    /**
     * Get the value to add to an AT COLUMN value of a
     * record accept.
     * @see com.veltera.gui.GUIControl#addColumn(float)
     */
    public float getAddColumn() {
        // A zero column offset; a record accept that adds it keeps its AT COLUMN unchanged.
        return 0.0f;
    }

    public BaseGUIControl subColumn(CobolVar al) {
        return this;
    }

    public BaseGUIControl subColumn(ICobolVar al) {
        return this;
    }

    public BaseGUIControl subColumn(CobValue al) {
        return this;
    }

    public BaseGUIControl subColumn(float al) {
        return this;
    }

    /**
     * Get the value to subtract to an AT COLUMN value of a
     * record accept.
     * @see com.veltera.gui.GUIControl#subColumn(float)
     */
    public float getSubColumn() {
        // Zero, so subtracting it leaves AT COLUMN as it is.
        return 0.0f;
    }

    /**
     * The AT LINE setters ignore the row, and getAtLine reports 0.
     */
    public BaseGUIControl setAtLine(float al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtLine(CobolVar)
     */
    public BaseGUIControl setAtLine(CobolVar al) {
        return this;
    }

    public BaseGUIControl setAtLine(ICobolVar al) {
        return this;
    }

    public BaseGUIControl setAtLine(CobValue al) {
        return this;
    }

    /**
     * The variable-destination form returns this without storing a line number into al, leaving
     * the caller's variable as it was.
     */
    public BaseGUIControl getAtLine(CobolVar al) {
        return this;
    }

    public BaseGUIControl getAtLine(CobValue al) {
        return this;
    }

    public BaseGUIControl getAtLine(ICobolVar al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getAtLine()
     */
    public float getAtLine() {
        // Reports row 0 for the float form, not the -1 used by the id and index getters.
        return 0;
    }

    /**
     * The AT COLUMN setters ignore the column, and getAtColumn reports 0.
     */
    public BaseGUIControl setAtColumn(float ac) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAtColumn(CobolVar)
     */
    public BaseGUIControl setAtColumn(CobolVar ac) {
        return this;
    }

    public BaseGUIControl setAtColumn(ICobolVar ac) {
        return this;
    }

    public BaseGUIControl setAtColumn(CobValue ac) {
        return this;
    }

    /**
     * al is left untouched here as well, in all three variable forms.
     */
    public BaseGUIControl getAtColumn(CobolVar al) {
        return this;
    }

    public BaseGUIControl getAtColumn(CobValue al) {
        return this;
    }

    public BaseGUIControl getAtColumn(ICobolVar al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getAtColumn()
     */
    public float getAtColumn() {
        // Reports column 0, matching getAtLine.
        return 0;
    }

    /**
     * Relocation by row and column, by combined position, or per axis is ignored; getRelocAtLine
     * and getRelocAtColumn stay at 0.
     */
    public BaseGUIControl relocLocation(float l, float c) {
        return this;
    }

    public BaseGUIControl relocLocationAt(float rowCol) {
        return this;
    }

    public BaseGUIControl relocAtLine(float al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#relocAtLine(CobolVar)
     */
    public BaseGUIControl relocAtLine(CobolVar al) {
        return this;
    }

    public BaseGUIControl relocAtLine(CobValue al) {
        return this;
    }

    public BaseGUIControl relocAtLine(ICobolVar al) {
        return this;
    }

    public BaseGUIControl relocAtColumn(float al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#relocAtColumn(CobolVar)
     */
    public BaseGUIControl relocAtColumn(CobolVar al) {
        return this;
    }

    public BaseGUIControl relocAtColumn(CobValue al) {
        return this;
    }

    public BaseGUIControl relocAtColumn(ICobolVar al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setRelocAtLine(float)
     */
    public void setRelocAtLine(float c) {
    }

    /**
     * Zero relocation row, because setRelocAtLine above does not store its argument.
     */
    public float getRelocAtLine() {
        return 0;
    }

    /**
     * @see com.veltera.gui.GUIControl#setRelocAtColumn(float)
     */
    public void setRelocAtColumn(float c) {
    }

    /**
     * Zero relocation column, because setRelocAtColumn above does not store its argument.
     */
    public float getRelocAtColumn() {
        return 0;
    }

    /**
     * LINES in any unit or form is discarded, and getLines answers 0.
     */
    public BaseGUIControl setLines(float nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLines(CobolVar)
     */
    public BaseGUIControl setLines(CobolVar nl) {
        return this;
    }

    public BaseGUIControl setLines(ICobolVar nl) {
        return this;
    }

    public BaseGUIControl setLines(CobValue nl) {
        return this;
    }

    /**
     * @see GUIControl#setLinesInPixel(boolean  )
     */
    public BaseGUIControl setLinesInPixel(boolean b) {
        // The unit switches for LINES are not recorded.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLinesInPixel(float)
     */
    public BaseGUIControl setLinesInPixel(float nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLinesInPixel(CobolVar)
     */
    public BaseGUIControl setLinesInPixel(CobolVar nl) {
        return this;
    }

    public BaseGUIControl setLinesInPixel(ICobolVar nl) {
        return this;
    }

    public BaseGUIControl setLinesInPixel(CobValue nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLinesInCell(boolean)
     */
    public BaseGUIControl setLinesInCell(boolean b) {
        return this;
    }

    /**
     * SIZE in any form is discarded, and getSizes answers 0.
     */
    public BaseGUIControl setSizes(float nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setSizes(CobolVar)
     */
    public BaseGUIControl setSizes(CobolVar nl) {
        return this;
    }

    public BaseGUIControl setSizes(ICobolVar nl) {
        return this;
    }

    public BaseGUIControl setSizes(CobValue nl) {
        return this;
    }

    /**
     * @see GUIControl#setSizesInPixel(boolean  )
     */
    public BaseGUIControl setSizesInPixel(boolean b) {
        // The unit switches for SIZE are not recorded either.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setSizesInPixel(float)
     */
    public BaseGUIControl setSizesInPixel(float nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setSizesInPixel(CobolVar)
     */
    public BaseGUIControl setSizesInPixel(CobolVar nl) {
        return this;
    }

    public BaseGUIControl setSizesInPixel(ICobolVar nl) {
        return this;
    }

    public BaseGUIControl setSizesInPixel(CobValue nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setSizesInCell(boolean)
     */
    public BaseGUIControl setSizesInCell(boolean b) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMinHeight(CobolVar)
     */
    public BaseGUIControl setMinHeight(CobolVar jc) {
        // The minimum and maximum height and width setters, like their get counterparts further
        // down, leave nothing behind.
        return this;
    }

    public BaseGUIControl setMinHeight(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setMinHeight(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMinHeight(float)
     */
    public BaseGUIControl setMinHeight(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMaxHeight(CobolVar)
     */
    public BaseGUIControl setMaxHeight(CobolVar jc) {
        return this;
    }

    public BaseGUIControl setMaxHeight(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setMaxHeight(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMaxHeight(float)
     */
    public BaseGUIControl setMaxHeight(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMinWidth(CobolVar)
     */
    public BaseGUIControl setMinWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl setMinWidth(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setMinWidth(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMinWidth(float)
     */
    public BaseGUIControl setMinWidth(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMaxWidth(CobolVar)
     */
    public BaseGUIControl setMaxWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl setMaxWidth(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl setMaxWidth(CobValue jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMaxWidth(float)
     */
    public BaseGUIControl setMaxWidth(float jc) {
        return this;
    }

    /**
     * Size and line queries into a variable return this and write nothing into cv; the two boolean
     * unit flags are not read.
     */
    public BaseGUIControl getSizes(CobolVar cv, boolean inC, boolean inP) {
        return this;
    }

    public BaseGUIControl getSizes(CobValue cv, boolean inP, boolean inC) {
        return this;
    }

    public BaseGUIControl getSizes(ICobolVar cv, boolean inP, boolean inC) {
        return this;
    }

    public BaseGUIControl getLines(CobolVar cv, boolean inC, boolean inP) {
        return this;
    }

    public BaseGUIControl getLines(CobValue cv, boolean inP, boolean inC) {
        return this;
    }

    public BaseGUIControl getLines(ICobolVar cv, boolean inP, boolean inC) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getSizes()
     */
    public float getSizes() {
        // With both size and lines at 0, the control reports a zero-by-zero extent.
        return 0;
    }

    /**
     * @see com.veltera.gui.GUIControl#getLines()
     */
    public float getLines() {
        return 0;
    }

    /**
     * @see com.veltera.gui.GUIControl#setCSize(float)
     */
    public BaseGUIControl setCSize(float nl) {
        // Character size and character lines are not kept, so getCSize and getCLines answer 0.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getCSize()
     */
    public float getCSize() {
        return 0;
    }

    /**
     * @see com.veltera.gui.GUIControl#setCLines(float)
     */
    public BaseGUIControl setCLines(float nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getCLines()
     */
    public float getCLines() {
        return 0;
    }

    /**
     * @see com.veltera.gui.GUIControl#getTitle()
     */
    public String getTitle() {
        // Returns an empty title, never null.
        return "";
    }

    /**
     * @see com.veltera.gui.GUIControl#getTitle(CobolVar)
     */
    public BaseGUIControl getTitle(CobolVar t) {
        // For a title into a variable, t is not written, so it keeps its earlier contents.
        return this;
    }

    public BaseGUIControl getTitle(CobValue t) {
        return this;
    }

    public BaseGUIControl getTitle(ICobolVar t) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getTitlePosition()
     */
    public int getTitlePosition() {
        // Title position is 0, and setTitlePosition further down does not store its argument.
        return 0;
    }


    /**
     * @see com.veltera.gui.GUIControl#setKey(CobolVar)
     */
    public BaseGUIControl setKey(CobolVar nl) {
        // Key definitions in every form are dropped, and getKey answers an empty string.
        return this;
    }

    public BaseGUIControl setKey(ICobolVar nl) {
        return this;
    }

    public BaseGUIControl setKey(CobValue nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setKey(String)
     */
    public BaseGUIControl setKey(String nl) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getKey()
     */
    public String getKey() {
        return "";
    }

    /**
     * Color inquiries into a variable return this and leave cv unchanged. This holds for the
     * general, background and foreground forms alike.
     */
    public BaseGUIControl getColor(CobolVar cv) {
        return this;
    }

    public BaseGUIControl getColor(CobValue cv) {
        return this;
    }

    public BaseGUIControl getColor(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl getColorBackground(CobolVar cv) {
        return this;
    }

    public BaseGUIControl getColorBackground(CobValue cv) {
        return this;
    }

    public BaseGUIControl getColorBackground(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl getColorForeground(CobolVar cv) {
        return this;
    }

    public BaseGUIControl getColorForeground(CobValue cv) {
        return this;
    }

    public BaseGUIControl getColorForeground(ICobolVar cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColor(int)
     */
    public BaseGUIControl setColor(int c) {
        // The color setters, including the ColorCmp form, discard the color; getForeground and
        // getBackground report -1.
        return this;
    }

    public BaseGUIControl setColor(ColorCmp color) {
        return this;
    }

    public BaseGUIControl setColor(CobolVar color) {
        return this;
    }

    public BaseGUIControl setColor(ICobolVar color) {
        return this;
    }

    public BaseGUIControl setColor(CobValue color) {
        return this;
    }

    /**
     * A package-private hook with an empty body, so no background color is kept.
     */
    void setBackground(int cc) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorBackground(int)
     */
    public BaseGUIControl setColorBackground(int c) {
        // Background color by index, variable or RGB is discarded.
        return this;
    }

    public BaseGUIControl setColorBackground(CobolVar color) {
        return this;
    }
    public BaseGUIControl setColorBackground(ICobolVar color) {
        return this;
    }

    public BaseGUIControl setColorBackground(CobValue color) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorBackRGB(int)
     */
    public BaseGUIControl setColorBackRGB(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorBackRGB(CobolVar)
     */
    public BaseGUIControl setColorBackRGB(CobolVar c) {
        return this;
    }

    public BaseGUIControl setColorBackRGB(ICobolVar c) {
        return this;
    }

    public BaseGUIControl setColorBackRGB(CobValue c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorForeground(int)
     */
    public BaseGUIControl setColorForeground(int c) {
        // Foreground color by index, variable or RGB is discarded.
        return this;
    }

    public BaseGUIControl setColorForeground(CobolVar color) {
        return this;
    }
    public BaseGUIControl setColorForeground(ICobolVar color) {
        return this;
    }

    public BaseGUIControl setColorForeground(CobValue color) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorForeRGB(int)
     */
    public BaseGUIControl setColorForeRGB(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setColorForeRGB(CobolVar)
     */
    public BaseGUIControl setColorForeRGB(CobolVar c) {
        return this;
    }

    public BaseGUIControl setColorForeRGB(ICobolVar c) {
        return this;
    }

    public BaseGUIControl setColorForeRGB(CobValue c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#analyzeControlString(com.veltera.types.CobolVar)
     */
    public void analyzeControlString(CobolVar cv) {
    }

    /**
     * The control string is not parsed in any of the three forms, so no attribute it names takes
     * effect.
     */
    public void analyzeControlString(ICobolVar cv) {
    }

    public void analyzeControlString(CobValue cv) {
    }

    public boolean isProtectedField() {
        // This control is not a protected field.
        return false;
    
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getDirectParent()
     */
    BaseGUIWindow getDirectParent() {
        // There is no parent window, so callers of this package-private method must handle null.
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getForeHighlight()
     */
    boolean getForeHighlight() {
        // Neither foreground nor background highlight is on, whatever the intensity setters were
        // given.
        return false;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getBackHighlight()
     */
    boolean getBackHighlight() {
        return false;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getForeground()
     */
    public int getForeground() {
        // Both color indexes are -1, the same value getDefaultBackground returns.
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getBackground()
     */
    public int getBackground() {
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#checkColorVars()
     */
    public void checkColorVars() {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetColor()
     */
    public void displaysetColor() {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#loadsetColor()
     */
    public void loadsetColor() {
    }

    /**
     * @see com.veltera.gui.GUIControl#getFont()
     */
    public FontCmp getFont() {
        // No font object exists, so callers get null rather than a default font.
        return null;
    }

    /**
     * @see com.veltera.gui.GUIControl#displaysetFont()
     */
    public void displaysetFont() throws java.io.IOException {
    }

    /**
     * @see com.veltera.gui.GUIControl#getVisible(CobolVar)
     */
    public BaseGUIControl getVisible(CobolVar vis) {
        // Visibility into a variable writes nothing to vis.
        return this;
    }

    public BaseGUIControl getVisible(CobValue vis) {
        return this;
    }

    public BaseGUIControl getVisible(ICobolVar vis) {
        return this;
    }

    /**
     * The visibility setters of every form are dropped.
     */
    public BaseGUIControl setVisible(float visibled) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#isVisible()
     */
    public boolean isVisible() {
        // Reports the control as invisible, even if setVisible was called with true.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#setVisible(CobolVar)
     */
    public BaseGUIControl setVisible(CobolVar v) {
        return this;
    }

    public BaseGUIControl setVisible(ICobolVar v) {
        return this;
    }

    public BaseGUIControl setVisible(CobValue v) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setVisible(boolean)
     */
    public BaseGUIControl setVisible(boolean v) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#displaysetVisible()
     */
    public void displaysetVisible() throws java.io.IOException {
    }

    /**
     * @see com.veltera.gui.GUIControl#setHelpId(float)
     */
    public BaseGUIControl setHelpId(float helpId) {
        // The help id setters drop the value; getHelpId answers -1, and the variable forms below
        // leave cv unchanged.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setHelpId(CobolVar)
     */
    public BaseGUIControl setHelpId(CobolVar cv) {
        return this;
    }

    public BaseGUIControl setHelpId(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl setHelpId(CobValue cv) {
        return this;
    }

    public BaseGUIControl getHelpId(CobolVar cv) {
        return this;
    }

    public BaseGUIControl getHelpId(CobValue cv) {
        return this;
    }

    public BaseGUIControl getHelpId(ICobolVar cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getHelpId()
     */
    public int getHelpId() {
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#valuateRowLocation(float)
     */
    protected int valuateRowLocation(float row) throws java.io.IOException {
        // Row and column evaluation yields 0 without reading the argument or raising the declared
        // IOException.
        return 0;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#valuateColumnLocation(float)
     */
    protected int valuateColumnLocation(float col) throws java.io.IOException {
        return 0;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#convertRowToPixel(float)
     */
    protected int convertRowToPixel(float row) {
        // Pixel conversion gives 0 for any row or column; for example, row 10 converts to 0
        // pixels.
        return 0;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#convertColToPixel(float)
     */
    protected int convertColToPixel(float col) {
        return 0;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getPreviousControl(BaseGUIControl)
     */
    protected BaseGUIControl getPreviousControl(BaseGUIControl bgc) {
        // Returns this rather than null as the previous control, so a loop that steps back through
        // previous controls sees this same object at each step.
        return this;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetLocation()
     */
    public void displaysetLocation() throws java.io.IOException {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetTitle()
     */
    public String displaysetTitle() throws java.io.IOException {
        // Title display yields an empty string and sends nothing, despite the declared
        // IOException.
        return "";
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetMenu()
     */
    public void displaysetMenu() throws java.io.IOException {
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#displaysetValue(com.veltera.types.CobolVar)
     */
    public void displaysetValue(CobolVar picture) throws IOException {
    }

    /**
     * Value display in any form produces no output.
     */
    public void displaysetValue(CobValue picture) throws IOException {
    }

    public void displaysetValue(ICobolVar picture) throws IOException {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetSize()
     */
    public void displaysetSize() {
    }

    /**
     * @see com.veltera.gui.GUIControl#getEnabled(CobolVar)
     */
    public BaseGUIControl getEnabled(CobolVar enabled) {
        // For the enabled state into a variable, nothing is written to enabled.
        return this;
    }

    public BaseGUIControl getEnabled(CobValue enabled) {
        return this;
    }

    public BaseGUIControl getEnabled(ICobolVar enabled) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEnabled(float)
     */
    public BaseGUIControl setEnabled(float enabled) {
        // The enabled setters of all forms are discarded.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEnabled(boolean)
     */
    public BaseGUIControl setEnabled(boolean enabled) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setEnabled(CobolVar)
     */
    public BaseGUIControl setEnabled(CobolVar enabled) {
        return this;
    }

    public BaseGUIControl setEnabled(ICobolVar enabled) {
        return this;
    }

    public BaseGUIControl setEnabled(CobValue enabled) {
        return this;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#displaysetEnabled()
     */
    public void displaysetEnabled() throws java.io.IOException {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getDefaultBackground()
     */
    public int getDefaultBackground() {
        // The default background is -1, matching getBackground.
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#intKeyPressed(int)
     */
    public void intKeyPressed(int cobFun) {
    }

    /**
     * A diagnostic display hook with no output; e and msg are not read.
     */
    protected void displayInfo(KeyEvent e,String msg) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setBorder(boolean)
     */
    public BaseGUIControl setBorder(boolean t) {
        // The border flag is not stored.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setTitlePosition(int)
     */
    public BaseGUIControl setTitlePosition(int position) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setTitle(CobolVar)
     */
    public BaseGUIControl setTitle(CobolVar t) {
        return this;
    }

    public BaseGUIControl setTitle(ICobolVar t) {
        return this;
    }

    public BaseGUIControl setTitle(CobValue t) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setTitle(String)
     */
    public BaseGUIControl setTitle(String t) {
        return this;
    }

    public BaseGUIControl setSize(CobolVar height, CobolVar width) {
        return this;
    }

    public BaseGUIControl setSize(ICobolVar height, ICobolVar width) {
        return this;
    }

    public BaseGUIControl setSize(CobValue height, CobValue width) {
        return this;
    }

    public BaseGUIControl setSize(float height, float width) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getAllData()
     */
    public String getAllData() {
        // Returns null, unlike getName, getTitle and getKey, which return an empty string; callers
        // must handle both cases.
        return null;
    }

    /**
     * @see com.veltera.gui.GUIControl#isSelfAct()
     */
    public boolean isSelfAct() {
        // This control is not self-acting.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#getUsing(CobolVar, String)
     */
    public BaseGUIControl getUsing(CobolVar cv, String tabmul) {
        // USING queries return this without writing to cv or to any length variable.
        return this;
    }

    public BaseGUIControl getUsing(CobValue cv, String tabmul) {
        return this;
    }

    public BaseGUIControl getUsing(ICobolVar cv, String tabmul) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getUsing(CobolVar, String, CobolVar)
     */
    public BaseGUIControl getUsing(CobolVar cv, String tabmul, CobolVar len) {
        return this;
    }

    public BaseGUIControl getUsing(ICobolVar cv, String tabmul, ICobolVar len) {
        return this;
    }

    public BaseGUIControl getUsing(CobValue cv, String tabmul, ICobolVar len) {
        return this;
    }

    /**
     * getValue likewise writes nothing into cv or lenCV, so the caller's value and length
     * variables keep their previous contents.
     */
    public BaseGUIControl getValue(CobolVar cv, String tabmul, CobolVar lenCV) {
        return this;
    }

    public BaseGUIControl getValue(CobValue cv, String tabmul, ICobolVar lenCV) {
        return this;
    }

    public BaseGUIControl getValue(ICobolVar cv, String tabmul, ICobolVar lenCV) {
        return this;
    }

    /**
     * The min and max size queries leave jc untouched in every form.
     */
    public BaseGUIControl getMinHeight(CobolVar jc) {
        return this;
    }

    public BaseGUIControl getMinHeight(CobValue jc) {
        return this;
    }

    public BaseGUIControl getMinHeight(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl getMaxHeight(CobolVar jc) {
        return this;
    }

    public BaseGUIControl getMaxHeight(CobValue jc) {
        return this;
    }

    public BaseGUIControl getMaxHeight(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl getMinWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl getMinWidth(CobValue jc) {
        return this;
    }

    public BaseGUIControl getMinWidth(ICobolVar jc) {
        return this;
    }

    public BaseGUIControl getMaxWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl getMaxWidth(CobValue jc) {
        return this;
    }

    public BaseGUIControl getMaxWidth(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setPropLength(CobolVar, String)
     */
    public BaseGUIControl setPropLength(CobolVar key, String value) {
        // The property setters of every key and value form, including the length and giving
        // variants, discard both key and value and return this.
        return this;
    }

    public BaseGUIControl setPropLength(ICobolVar key, String value) {
        return this;
    }

    public BaseGUIControl setPropLength(CobValue key, String value) {
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#setPropLength(java.lang.String, java.lang.String)
     */
    public BaseGUIControl setPropLength(String key, String value) {
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#setPropLength(com.veltera.types.CobolVar, com.veltera.types.CobolVar)
     */
    public BaseGUIControl setPropLength(CobolVar key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setPropLength(ICobolVar key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setPropLength(CobValue key, CobValue value) {
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#setPropLength(java.lang.String, com.veltera.types.CobolVar)
     */
    public BaseGUIControl setPropLength(String key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setPropLength(String key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setPropLength(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl setPropGiving(String key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setPropGiving(String key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setPropGiving(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl setPropGiving(CobolVar key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setPropGiving(ICobolVar key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setPropGiving(CobValue key, CobValue value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setProp(String, String)
     */
    public BaseGUIControl setProp(String key, String value) {
        // The string key and value are ignored and no property list is kept, so getProp further
        // down has nothing to report and writes nothing.
        return this;
    }

    public BaseGUIControl setProp(CobolVar key, float value) {
        return this;
    }

    public BaseGUIControl setProp(ICobolVar key, float value) {
        return this;
    }

    public BaseGUIControl setProp(CobValue key, float value) {
        return this;
    }

    public BaseGUIControl setProp(float key, float value) {
        return this;
    }

    public BaseGUIControl setProp(float key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(float key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(float key, CobValue value) {
        return this;
    }

    public BaseGUIControl setProp(CobolVar key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(ICobolVar key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(CobValue key, CobValue value) {
        return this;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setProp(java.lang.String, com.veltera.types.CobolVar)
     */
    public BaseGUIControl setProp(String key, CobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(String key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl setProp(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl setProp(String key, CobolVar value, String tabMul) {
        return this;
    }

    public BaseGUIControl setProp(String key, ICobolVar value, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl setProp(String key, CobValue value, String tableOrMultiple) {
        return this;
    }

    /**
     * A shared local property hook with an empty body; none of its five arguments are read.
     */
    protected void setPropLocal(
            Object key,
            Object value,
            boolean pl,
            Object Giving,
            Object Option) {
    }

    /**
     * @see com.veltera.gui.GUIControl#setStyle(CobolVar)
     */
    public BaseGUIControl setStyle(CobolVar s) {
        // Style strings and variables are not applied.
        return this;
    }

    public BaseGUIControl setStyle(ICobolVar s) {
        return this;
    }

    public BaseGUIControl setStyle(CobValue s) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setStyle(String)
     */
    public BaseGUIControl setStyle(String s) {
        return this;
    }

    /**
     * For a style type into a variable, st is not written.
     */
    public BaseGUIControl getStyleType(CobolVar st) {
        return this;
    }

    public BaseGUIControl getStyleType(ICobolVar st) {
        return this;
    }

    public BaseGUIControl getStyleType(CobValue st) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setStyleType(float)
     */
    public BaseGUIControl setStyleType(float st) {
        // The style type setters of every form are discarded.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setStyleType(int)
     */
    public BaseGUIControl setStyleType(int st) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setStyleType(CobolVar)
     */
    public BaseGUIControl setStyleType(CobolVar st) {
        return this;
    }

    public BaseGUIControl setStyleType(ICobolVar st) {
        return this;
    }

    public BaseGUIControl setStyleType(CobValue st) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLocation(float, float)
     */
    public BaseGUIControl setLocation(float row, float col) {
        // Location by row and column, or by a combined value, is ignored, which matches the 0 from
        // getAtLine and getAtColumn.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setLocationAt(float)
     */
    public BaseGUIControl setLocationAt(float rowCol) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setFont(com.veltera.gui.server.FontCmp)
     */
    public BaseGUIControl setFont(FontCmp font) {
        // The font setters (by object, variable, name string or index) keep no font, so getFont
        // stays null.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setFont(CobolVar)
     */
    public BaseGUIControl setFont(CobolVar cv) {
        return this;
    }

    public BaseGUIControl setFont(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl setFont(CobValue cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMenu(CobolGUIMenu)
     */
    public BaseGUIControl setMenu(CobolGUIMenu menu) {
        // Menus are not attached, and the getMenu forms further down write nothing to dest.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setMenu(CobolVar)
     */
    public BaseGUIControl setMenu(CobolVar cv) {
        return this;
    }

    public BaseGUIControl setMenu(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl setMenu(CobValue cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#getMenu(CobolVar)
     */
    public BaseGUIControl getMenu(CobolVar dest) {
        return this;
    }

    public BaseGUIControl getMenu(CobValue dest) {
        return this;
    }

    public BaseGUIControl getMenu(ICobolVar dest) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMenu(CobolGUIMenu)
     */
    public BaseGUIControl modifyMenu(CobolGUIMenu menu) {
        // Menu changes in any form are ignored.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMenu(CobolVar)
     */
    public BaseGUIControl modifyMenu(CobolVar cv) {
        return this;
    }

    public BaseGUIControl modifyMenu(CobValue cv) {
        return this;
    }

    public BaseGUIControl modifyMenu(ICobolVar cv) {
        return this;
    }

    /**
     * Style removals here and style additions below leave no trace.
     */
    public BaseGUIControl modifyUnsetStyle(String s) {
        return this;
    }

    public BaseGUIControl modifyUnsetStyle(CobolVar s) {
        return this;
    }

    public BaseGUIControl modifyUnsetStyle(CobValue s) {
        return this;
    }

    public BaseGUIControl modifyUnsetStyle(ICobolVar s) {
        return this;
    }

    public BaseGUIControl modifyStyle(String s) {
        return this;
    }

    public BaseGUIControl modifyStyle(CobolVar s) {
        return this;
    }

    public BaseGUIControl modifyStyle(CobValue s) {
        return this;
    }

    public BaseGUIControl modifyStyle(ICobolVar s) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyStyleType(float)
     */
    public BaseGUIControl modifyStyleType(float st) {
        // Style type modifications are discarded.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyStyleType(int)
     */
    public BaseGUIControl modifyStyleType(int st) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyStyleType(CobolVar)
     */
    public BaseGUIControl modifyStyleType(CobolVar st) {
        return this;
    }

    public BaseGUIControl modifyStyleType(CobValue st) {
        return this;
    }

    public BaseGUIControl modifyStyleType(ICobolVar st) {
        return this;
    }

    /**
     * Event procedure changes are dropped, just as with setEventProc.
     */
    public BaseGUIControl modifyEventProc(int start, int end) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyFrom(CobolVar)
     */
    public BaseGUIControl modifyFrom(CobolVar jc) {
        // FROM modifications are discarded, with or without the table-or-multiple string.
        return this;
    }

    public BaseGUIControl modifyFrom(CobValue jc) {
        return this;
    }

    public BaseGUIControl modifyFrom(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyFrom(CobolVar, String)
     */
    public BaseGUIControl modifyFrom(CobolVar jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl modifyFrom(CobValue jc, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl modifyFrom(ICobolVar jc, String tableOrMultiple) {
        return this;
    }

    /**
     * USING modifications, with or without a length, are ignored.
     */
    public BaseGUIControl modifyUsing(CobolVar c, String tabmul) {
        return this;
    }

    public BaseGUIControl modifyUsing(CobValue c, String tabmul) {
        return this;
    }

    public BaseGUIControl modifyUsing(ICobolVar c, String tabmul) {
        return this;
    }

    public BaseGUIControl modifyUsing(CobolVar c, String tabmul, CobolVar len) {
        return this;
    }

    public BaseGUIControl modifyUsing(CobValue c, String tabmul, ICobolVar len) {
        return this;
    }

    public BaseGUIControl modifyUsing(ICobolVar c, String tabmul, ICobolVar len) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyTitle(CobolVar)
     */
    public BaseGUIControl modifyTitle(CobolVar t) {
        // Title modifications leave getTitle at the empty string.
        return this;
    }

    public BaseGUIControl modifyTitle(CobValue t) {
        return this;
    }

    public BaseGUIControl modifyTitle(ICobolVar t) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyTitle(String)
     */
    public BaseGUIControl modifyTitle(String t) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyPropLength(CobolVar, CobolVar)
     */
    public BaseGUIControl modifyPropLength(CobolVar propName, CobolVar value) {
        // Length-property modifications discard both the name and the value.
        return this;
    }

    public BaseGUIControl modifyPropLength(CobValue propName, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyPropLength(ICobolVar propName, ICobolVar value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyPropLength(String, CobolVar)
     */
    public BaseGUIControl modifyPropLength(String propName, CobolVar value) {
        return this;
    }

    public BaseGUIControl modifyPropLength(String propName, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyPropLength(String propName, ICobolVar value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyPropGiving(String, CobolVar)
     */
    public BaseGUIControl modifyPropGiving(String propName, CobolVar value) {
        // Giving-property modifications discard both arguments.
        return this;
    }

    public BaseGUIControl modifyPropGiving(String propName, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyPropGiving(String propName, ICobolVar value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyPropGiving(CobolVar, CobolVar)
     */
    public BaseGUIControl modifyPropGiving(CobolVar propName, CobolVar value) {
        return this;
    }

    public BaseGUIControl modifyPropGiving(CobValue propName, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyPropGiving(ICobolVar propName, ICobolVar value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyProp(String, String)
     */
    public BaseGUIControl modifyProp(String key, String value) {
        // Property modifications of every key and value form are ignored.
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar key, float value) {
        return this;
    }

    public BaseGUIControl modifyProp(CobValue key, float value) {
        return this;
    }

    public BaseGUIControl modifyProp(ICobolVar key, float value) {
        return this;
    }

    public BaseGUIControl modifyProp(float key, float value) {
        return this;
    }

    public BaseGUIControl modifyProp(float key, CobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(float key, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyProp(float key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar key, CobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(CobValue key, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyProp(ICobolVar key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, ICobolVar value) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobolVar value, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobValue value, String tableOrMultiple) {
        return this;
    }

    public BaseGUIControl modifyProp(String key, ICobolVar value, String tableOrMultiple) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColor(CobolVar)
     */
    public BaseGUIControl modifyColor(CobolVar color) {
        // Color modifications of any form, including foreground, background and the RGB variants,
        // change nothing.
        return this;
    }

    public BaseGUIControl modifyColor(CobValue color) {
        return this;
    }

    public BaseGUIControl modifyColor(ICobolVar color) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColor(int)
     */
    public BaseGUIControl modifyColor(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorForeground(CobolVar)
     */
    public BaseGUIControl modifyColorForeground(CobolVar c) {
        return this;
    }

    public BaseGUIControl modifyColorForeground(CobValue c) {
        return this;
    }

    public BaseGUIControl modifyColorForeground(ICobolVar c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorForeground(int)
     */
    public BaseGUIControl modifyColorForeground(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorBackground(CobolVar)
     */
    public BaseGUIControl modifyColorBackground(CobolVar c) {
        return this;
    }

    public BaseGUIControl modifyColorBackground(CobValue c) {
        return this;
    }

    public BaseGUIControl modifyColorBackground(ICobolVar c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorBackground(int)
     */
    public BaseGUIControl modifyColorBackground(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorForeRGB(CobolVar)
     */
    public BaseGUIControl modifyColorForeRGB(CobolVar c) {
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(CobValue c) {
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(ICobolVar c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorForeRGB(int)
     */
    public BaseGUIControl modifyColorForeRGB(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorBackRGB(CobolVar)
     */
    public BaseGUIControl modifyColorBackRGB(CobolVar c) {
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(CobValue c) {
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(ICobolVar c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyColorBackRGB(int)
     */
    public BaseGUIControl modifyColorBackRGB(int c) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifySizes(float,boolean,boolean)
     */
    public BaseGUIControl modifySizes(float w, boolean inP, boolean inC) {
        // For a size modification with unit flags, w and both flags are ignored.
        return this;
    }

    public BaseGUIControl modifySizes(CobolVar nl, boolean inC, boolean inP) {
        return this;
    }

    public BaseGUIControl modifySizes(CobValue nl, boolean inP, boolean inC) {
        return this;
    }

    public BaseGUIControl modifySizes(ICobolVar nl, boolean inP, boolean inC) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyLines(float,boolean,boolean)
     */
    public BaseGUIControl modifyLines(float h, boolean inP, boolean inC) {
        // For a lines modification, h and both flags are ignored.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyLines(CobolVar,boolean,boolean)
     */
    public BaseGUIControl modifyLines(CobolVar nl, boolean inC, boolean inP) {
        return this;
    }

    public BaseGUIControl modifyLines(CobValue nl, boolean inP, boolean inC) {
        return this;
    }

    public BaseGUIControl modifyLines(ICobolVar nl, boolean inP, boolean inC) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifySize(CobolVar, CobolVar)
     */
    public BaseGUIControl modifySize(CobolVar w, CobolVar h) {
        // modifySize takes the width first; both values are discarded.
        return this;
    }

    public BaseGUIControl modifySize(CobValue w, CobValue h) {
        return this;
    }

    public BaseGUIControl modifySize(ICobolVar w, ICobolVar h) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifySize(float, float)
     */
    public BaseGUIControl modifySize(float w, float h) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyAtLine(CobolVar)
     */
    public BaseGUIControl modifyAtLine(CobolVar al) {
        // AT LINE modifications are ignored.
        return this;
    }

    public BaseGUIControl modifyAtLine(CobValue al) {
        return this;
    }

    public BaseGUIControl modifyAtLine(ICobolVar al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyAtLine(float)
     */
    public BaseGUIControl modifyAtLine(float fac) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyAtColumn(CobolVar)
     */
    public BaseGUIControl modifyAtColumn(CobolVar al) {
        // AT COLUMN modifications are ignored.
        return this;
    }

    public BaseGUIControl modifyAtColumn(CobValue al) {
        return this;
    }

    public BaseGUIControl modifyAtColumn(ICobolVar al) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyAtColumn(float)
     */
    public BaseGUIControl modifyAtColumn(float fac) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyLocation(float, float)
     */
    public BaseGUIControl modifyLocation(float row, float col) {
        // The location modification is ignored, so getAtLine and getAtColumn still report 0.
        return this;
    }

    /**
     * Font modifications by index string, index, variable or FontCmp are ignored.
     */
    public BaseGUIControl modifyFont(String stridxfont) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyFont(int)
     */
    public BaseGUIControl modifyFont(int idxfont) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyFont(CobolVar)
     */
    public BaseGUIControl modifyFont(CobolVar cv) {
        return this;
    }

    public BaseGUIControl modifyFont(CobValue cv) {
        return this;
    }

    public BaseGUIControl modifyFont(ICobolVar cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyFont(FontCmp)
     */
    public BaseGUIControl modifyFont(FontCmp fc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyEnabled(float)
     */
    public BaseGUIControl modifyEnabled(float e) {
        // Enabled modifications of every form are ignored.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyEnabled(boolean)
     */
    public BaseGUIControl modifyEnabled(boolean e) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyEnabled(CobolVar)
     */
    public BaseGUIControl modifyEnabled(CobolVar e) {
        return this;
    }

    public BaseGUIControl modifyEnabled(CobValue e) {
        return this;
    }

    public BaseGUIControl modifyEnabled(ICobolVar e) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyVisible(float)
     */
    public BaseGUIControl modifyVisible(float e) {
        // Visible modifications never make isVisible return true.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyVisible(boolean)
     */
    public BaseGUIControl modifyVisible(boolean e) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyVisible(CobolVar)
     */
    public BaseGUIControl modifyVisible(CobolVar e) {
        return this;
    }

    public BaseGUIControl modifyVisible(CobValue e) {
        return this;
    }

    public BaseGUIControl modifyVisible(ICobolVar e) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyHighlight(boolean)
     */
    public BaseGUIControl modifyHighlight(boolean b) {
        // Highlight, lowlight and standard intensity changes, and their background versions, are
        // ignored, so getForeHighlight and getBackHighlight stay false.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyLowlight(boolean)
     */
    public BaseGUIControl modifyLowlight(boolean b) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyStandard(boolean)
     */
    public BaseGUIControl modifyStandard(boolean b) {
        return this;
    }

    public BaseGUIControl modifyBackHigh(boolean b) {
        return this;
    }

    public BaseGUIControl modifyBackLow(boolean b) {
        return this;
    }

    public BaseGUIControl modifyBackStandard(boolean b) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMinHeight(CobolVar)
     */
    public BaseGUIControl modifyMinHeight(CobolVar jc) {
        // The min and max height and width modifications are discarded.
        return this;
    }

    public BaseGUIControl modifyMinHeight(CobValue jc) {
        return this;
    }

    public BaseGUIControl modifyMinHeight(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMinHeight(float)
     */
    public BaseGUIControl modifyMinHeight(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMaxHeight(CobolVar)
     */
    public BaseGUIControl modifyMaxHeight(CobolVar jc) {
        return this;
    }

    public BaseGUIControl modifyMaxHeight(CobValue jc) {
        return this;
    }

    public BaseGUIControl modifyMaxHeight(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMaxHeight(float)
     */
    public BaseGUIControl modifyMaxHeight(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMinWidth(CobolVar)
     */
    public BaseGUIControl modifyMinWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl modifyMinWidth(CobValue jc) {
        return this;
    }

    public BaseGUIControl modifyMinWidth(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMinWidth(float)
     */
    public BaseGUIControl modifyMinWidth(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMaxWidth(CobolVar)
     */
    public BaseGUIControl modifyMaxWidth(CobolVar jc) {
        return this;
    }

    public BaseGUIControl modifyMaxWidth(CobValue jc) {
        return this;
    }

    public BaseGUIControl modifyMaxWidth(ICobolVar jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#modifyMaxWidth(float)
     */
    public BaseGUIControl modifyMaxWidth(float jc) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setFont(String)
     */
    public BaseGUIControl setFont(String stridxfont) {
        // A font given as an index string is not looked up.
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.GUIControl#setFont(int)
     */
    public BaseGUIControl setFont(int idxfont) {
        return this;
    }

    /**
     * The child control is not added: ctl stays unattached and this is returned.
     */
    public BaseGUIControl addChildScreen(BaseGUIControl ctl) {
        return this;
    }

    /**
     * Screen attributes in any form are discarded.
     */
    public BaseGUIControl setScreenAttribute(CobolVar cv) {
        return this;
    }

    public BaseGUIControl setScreenAttribute(CobValue cv) {
        return this;
    }

    public BaseGUIControl setScreenAttribute(ICobolVar cv) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#display()
     */
    public BaseGUIControl display() {
        // Returns this without sending anything, so a display aimed at this control has no visible
        // effect.
        return this;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setParentToolBar(com.veltera.gui.server.DisplayToolBar)
     */
    public void setParentToolBar(DisplayToolBar cs) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setParentWindow(com.veltera.gui.server.DisplayWindow)
     */
    public void setParentWindow(DisplayWindow cs) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getParentWindow()
     */
    public DisplayWindow getParentWindow() {
        // There is no parent window; the toolbar and window setters above keep nothing.
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getParentBGW()
     */
    public BaseGUIWindow getParentBGW() {
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getParentWindowId()
     */
    public int getParentWindowId() {
        // The parent window id is -1, in line with getParentWindow returning null.
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setParentControl(com.veltera.gui.server.BaseGUIControl)
     */
    public void setParentControl(BaseGUIControl cs) {
    }

    /**
     * The index form of setParentControl also keeps nothing.
     */
    public void setParentControl(BaseGUIControl cs, int idx) {
    }

    public void deleteParentControl() {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getParentControl()
     */
    public BaseGUIControl getParentControl() {
        // The parent control is null.
        return null;
    }

    protected int addChildGraphics(Object previousBGC, BaseGUIControl ctl) {
        // Child graphics are not added; 0 is returned without reading previousBGC or ctl.
        return 0;
    }

    /**
     * The visibility of child graphics is not changed.
     */
    protected void setvisibleChildGraphics() throws IOException {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#addChildGraphics(com.veltera.gui.server.BaseGUIControl)
     */
    protected void addChildGraphics(BaseGUIControl ctl) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#deleteChildGraphics(com.veltera.gui.server.BaseGUIControl)
     */
    protected void deleteChildGraphics(BaseGUIControl ctl) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#hasProc(CobolRecordAccept)
     */
    public boolean hasProc(CobolRecordAccept cra) {
        // There are no procedures, so hasProc is false for both record accepts and accept events.
        return false;
    }

    public boolean hasProc(CobolAcceptEvent evt) {
        return false;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setIndex(int)
     */
    public void setIndex(int idx) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getIndex()
     */
    public int getIndex() {
        // The index is -1, and setIndex does not store its argument.
        return -1;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getTransferFocusForward(boolean, boolean)
     */
    public BaseGUIControl getTransferFocusForward(boolean loop, boolean vk_tab) {
        // Forward focus transfer finds no control, whatever the loop, wrap, start or tab
        // arguments.
        return null;
    }

    public BaseGUIControl getTransferFocusForward(boolean loop,
            boolean wrap, boolean vk_tab) {
        return null;
    }

    public BaseGUIControl getTransferFocusForward(
            BaseGUIControl init,
            boolean loop,
            boolean wrap, boolean vk_tab) {
        return null;
    }

    public BaseGUIControl getTransferFocusBackward(boolean loop,
            boolean wrap, boolean vk_tab) {
        // Delegates to the four-argument form with a null start; the cast selects the overload
        // whose first parameter is BaseGUIControl. That form returns null.
        return getTransferFocusBackward((BaseGUIControl) null, loop, wrap, vk_tab);
    }

    public BaseGUIControl getTransferFocusBackward(boolean loop, boolean vk_tab) {
        // Same delegation, with wrap fixed at false; the result is null.
        return getTransferFocusBackward((BaseGUIControl) null, loop, false,vk_tab);
    }

    public BaseGUIControl getTransferFocusBackward(
            BaseGUIControl init,
            boolean loop,
            boolean wrap, boolean vk_tab) {
        // There is no backward focus target.
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getLastFocusLostControl()
     */
    public BaseGUIControl getLastFocusLostControl() {
        // No last focus-lost control is kept, and the setter below drops k.
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setLastFocusLostControl(com.veltera.gui.server.BaseGUIControl)
     */
    public void setLastFocusLostControl(BaseGUIControl k) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getActiveFocus()
     */
    public BaseGUIControl getActiveFocus() {
        // No control holds focus.
        return null;
    }

    public void setActiveWindow(boolean b) {
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getCmdGotoSucceded()
     */
    public boolean getCmdGotoSucceded() {
        // A goto never succeeds here, and setCmdGotoSucceded does not record k.
        return false;
    }

    public void setCmdGotoSucceded(boolean k) {
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The same text that is passed to the base constructor.
        return "NULL CONTROL";
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#getPropLength(CobolVar, CobolVar)
     */
    public BaseGUIControl getPropLength(CobolVar key, CobolVar value) {
        // Length-property queries return this and write nothing into value.
        return this;
    }

    public BaseGUIControl getPropLength(CobValue key, CobValue value) {
        return this;
    }

    public BaseGUIControl getPropLength(ICobolVar key, ICobolVar value) {
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#getPropLength(java.lang.String, com.veltera.types.CobolVar)
     */
    public BaseGUIControl getPropLength(String strkey, CobolVar value) {
        return this;
    }

    public BaseGUIControl getPropLength(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl getPropLength(String key, ICobolVar value) {
        return this;
    }

    /**
     * @see GUIControl#getProp(CobolVar, CobolVar)
     */
    public BaseGUIControl getProp(CobolVar key, CobolVar value) {
        // Property queries of every form leave value unchanged.
        return this;
    }

    public BaseGUIControl getProp(CobValue key, CobValue value) {
        return this;
    }

    public BaseGUIControl getProp(ICobolVar key, ICobolVar value) {
        return this;
    }

    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIControl#getProp(java.lang.String, com.veltera.types.CobolVar)
     */
    public BaseGUIControl getProp(String key, CobolVar value) {
        return this;
    }

    public BaseGUIControl getProp(String key, CobValue value) {
        return this;
    }

    public BaseGUIControl getProp(String key, ICobolVar value) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#isClone()
     */
    public boolean isClone() {
        // This control is not a clone, and the two clone getters below return null, while getClone
        // further down returns this.
        return false;
    }

    /**
     * @see com.veltera.gui.GUIControl#getLastClone()
     */
    public BaseGUIControl getLastClone() {
        return null;
    }

    /**
     * @see com.veltera.gui.GUIControl#getCloneSource()
     */
    public BaseGUIControl getCloneSource() {
        return null;
    }

    /**
     * @see GUIControl#getOperationTime()
     */
    public int getOperationTime() {
        // The operation time is -1, and setOperationTime further down drops its string.
        return -1;
    }

    /**
     * @see GUIControl#at(int[])
     */
    public BaseGUIControl at(int[] idxs) {
        // Index selection returns this whatever idxs holds, null or empty included.
        return this;
    }

    /**
     * All six arguments are ignored, so no record-accept event is raised.
     */
    public void fireCobolRecordAccept(int type,
            int ks,
            int eventId,
            BaseGUIControl bgc,
            boolean term,
            boolean excp) {
    }

    /**
     * The end markers for declaration, display, modify and inquire all return this, with nothing
     * to flush.
     */
    public BaseGUIControl endDeclaration() {
        return this;
    }

    public BaseGUIControl endDisplay() {
        return this;
    }

    public BaseGUIControl endModify() {
        return this;
    }

    /**
     * Properties of any time are left as they are, since none are kept.
     */
    void deleteProperties(int time) {
    }

    public BaseGUIControl endInquire() {
        return this;
    }

    public BaseGUIControl getFirstControl(boolean[] nf) {
        // Returns null as the first control; nf is not written, so any flags the caller passed in
        // keep their values.
        return null;
    }

    /**
     * @see com.veltera.gui.server.BaseGUIControl#setParentSW(com.veltera.gui.server.SubWindow)
     */
    public void setParentSW(SubWindow c) {
    }

    public SubWindow getParentSW() {
        // There is no parent sub window, since setParentSW above keeps nothing.
        return null;
    }

    /**
     * @see com.veltera.gui.GUIControl#setControlString(String)
     */
    public BaseGUIControl setControlString(String s) {
        // Control strings are neither stored nor analyzed.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setControlString(CobolVar)
     */
    public BaseGUIControl setControlString(CobolVar s) {
        return this;
    }

    public BaseGUIControl setControlString(ICobolVar s) {
        return this;
    }

    public BaseGUIControl setControlString(CobValue s) {
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAction(float)
     */
    public BaseGUIControl setAction(float a) {
        // Actions of every form are discarded.
        return this;
    }

    /**
     * @see com.veltera.gui.GUIControl#setAction(CobolVar)
     */
    public BaseGUIControl setAction(CobolVar a) {
        return this;
    }

    public BaseGUIControl setAction(ICobolVar a) {
        return this;
    }

    public BaseGUIControl setAction(CobValue a) {
        return this;
    }

    /**
     * The style and property display hooks produce no output.
     */
    protected void displaysetStyle() throws IOException {
    }

    void displaysetProp(PropElement ctl) throws IOException {
    }

    protected void displaysetProp() throws IOException {
    }

    protected String componentsetProp(
            int key, 
            CobolVar valCV, 
            int length, 
            boolean haveGiving) {
        // Every componentsetProp form returns the string "0" without reading the key, value,
        // length or giving flag.
        return "0";
    }

    protected String componentsetProp(
            int key, 
            CobValue valCV, 
            int length, 
            boolean haveGiving) {
        return "0";
    }

    protected String componentsetProp(
            int key, 
            ICobolVar valCV, 
            int length, 
            boolean haveGiving) {
        return "0";
    }

    protected String componentsetProp(int key, 
            String[] values,
            boolean haveGiving) {
        // The string-array form also returns "0".
        return "0";
    }

    /**
     * The component display and style hooks do nothing.
     */
    protected void componentDisplayProp() throws IOException {
    }
    
    protected void componentsetStyle(String style) throws IOException {
    }
    
    protected void componentunsetStyle(String style) throws IOException {
    }

    protected String [] getStyleName(int style) {
        // Builds a new empty array on each call, so callers can iterate it without a null check.
        return new String [0];
    }
    
    protected String getPropName(int propId) {
        // Returns an empty property name for any id.
        return "";
    }
    
    protected int getTerminationValue() {
        // Both the termination value and the exception value are 0.
        return 0;
    }
    
    protected int getExceptionValue() {
        return 0;
    }

    protected float getDefaultWidth(int origWidth) {
        // Default width and height are 0 regardless of the original size; for example, an original
        // width of 40 gives 0.
        return 0;
    }

    protected float getDefaultHeight(int origHeight) {
        return 0;
    }

    public BaseGUIWindow getCloneParentBGW() {
        // There is no clone parent window of either kind.
        return null;
    }

    public DisplayWindow getCloneParentWindow() {
        return null;
    }

    public BaseGUIControl getClone() {
        // getClone returns this, so a clone of the null control is the shared instance itself.
        return this;
    }

    public BaseGUIControl setOperationTime(String s) {
        return this;
    }

    public CobolGUIEnvironment getEnv() {
        // There is no GUI environment, so callers get null.
        return null;
    }

    public BaseGUIControl getControlBackward(boolean backward) {
        // There is no neighbouring control in either direction.
        return null;
    }

    public BaseGUIControl getControlBackward(BaseGUIControl ctl, boolean backward) {
        return null;
    }
    
    /**
     * There is nothing to initialize.
     */
    protected void initialize() {
    }

    public int getTheObjectId() {
        // The object id is -1.
        return -1;
    }
    
    public boolean isInputField() {
        // This control is not an input field.
        return false;
    }
    
    public int event(AWTEvent e) {
        // All four event forms return 0 without reading their argument.
        return 0;
    }

    public int event(KeyEvent e, int cobFun) {
        return 0;
    }
    
    public int event(RemoteRecordAccept rra) {
        return 0;
    }
    
    public int event(int eventId) {
        return 0;
    }

    protected Object clone() {
        // Overrides Object.clone to return this instead of a copy, so neither a
        // CloneNotSupportedException nor a second instance can arise.
        return this;
    }
    
    public BaseGUIControl setHighlight(boolean b) {
        // The intensity setters, foreground and background, are ignored.
        return this;
    }
    
    public BaseGUIControl setLowlight(boolean b) {
        return this;
    }

    public BaseGUIControl setBackHigh(boolean b) {
        return this;
    }
    
    public BaseGUIControl setBackLow(boolean b) {
        return this;
    }
    
    public BaseGUIControl setBackStandard(boolean b) {
        return this;
    }

    /**
     * Remote cloning sends nothing.
     */
    protected void remoteClone(BaseGUIControl bgc) throws IOException {
    }

    /**
     * The palette update does nothing.
     */
    public void updatePalette() throws IOException {
    }
    
    public BaseGUIControl getClassType(CobolVar t) {
        // For a class type into a variable, t is not written.
        return this;
    }

    public BaseGUIControl getClassType(CobValue t) {
        return this;
    }

    public BaseGUIControl getClassType(ICobolVar t) {
        return this;
    }

    public BaseGUIControl setHandle(CobolVar cv) {
        // Handle setters of every form, INumericVar included, keep nothing.
        return this;
    }

    public BaseGUIControl setHandle(ICobolVar cv) {
        return this;
    }

    public BaseGUIControl setHandle(CobValue cv) {
        return this;
    }

    public BaseGUIControl setHandle(INumericVar nv) {
        return this;
    }

    public int type() {
        // The type code is -1, matching getComponentType.
        return -1;
    }
    
    public boolean isDestroyed() {
        // Reports the control as destroyed; this is the only fixed true answer among the boolean
        // getters, while isVisible and the other flags answer false.
        return true;
    }
}
