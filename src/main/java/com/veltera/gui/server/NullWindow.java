/*
 * A BaseGUIWindow that ignores every operation: component hooks and setters do nothing and return
 * this, events return 0, and lookups return null or 0. Its inquiry getters return this without
 * writing to the destination variable, so that variable keeps whatever value it had. endModify and
 * endInquire still call the inherited clear, so the base class state is reset at the end of each
 * modify or inquire.
 */
package com.veltera.gui.server;

import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class NullWindow extends BaseGUIWindow {

	/**
	 * Each call returns a new object rather than a shared one.
	 */
	public static NullWindow getInstance() {
		return new NullWindow ();
	}
	
	BaseGUIWindow componentcheck() {
		return this;
	}
	
	BaseGUIWindow componentendDisplay() {
		return this;
	}
			
	/**
	 * Callers get null here, not a font.
	 */
	FontCmp componentgetControlFont() {
		return null;
	}
	
	void componentsetAcceptDisplayFont(FontCmp f) {}
	
	void componentsetAtColumn(float ac) {}
	
	void componentsetAtLine(float al) {}
	
	void componentsetAtLocation() {}
	
	void componentsetAutoMinimize(boolean sam) {}
	
	void componentsetAutoResize(boolean ar) {}
			
	void componentsetBackground(int bg) {}
	
	void componentsetControlFont(FontCmp f) {}
	
	void componentsetFont() {}
	
	void componentsetForeground(int fg) {}
	
	void componentsetSize(float height, float width) {}
	
	void componentsetTitle(String t) {}
	
	void componentsetTitleBar(boolean tb) {}
	
	/**
	 * Declares IOException to match the base signature but does nothing.
	 */
	protected void deleteChildGraphics(BaseGUIControl bgc) throws IOException {}
	
	public int fireevent(RemoteRecordAccept rra) {
		return 0;
	}
	
	/**
	 * Events are never handled; 0 is returned for each of them.
	 */
	public int event(AWTEvent evt) {
		return 0;
	}
	
	public void setErase(int flg, BaseGUIControl bgc, int ll, int cc) {}
	
	public BaseGUIWindow setModal(boolean m) {
		return this;
	}
	
	public BaseGUIWindow setHandle(CobolVar cv) {
		return setHandle((ICobolVar)cv);
	}

	public BaseGUIWindow setHandle(ICobolVar cv) {
		// Writes 0 into the caller's handle variable, so no real window handle reaches the
		// program.
		if(cv!=null) {
			cv.set(0);
		}
		return this;
	}

	public BaseGUIWindow setStyle(String s) {
		return this;
	}
	
	public void destroy(BaseGUIControl bgc) {}
	
	public BaseGUIWindow unsetStyle(String s) {
		return this;
	}	
	
	public BaseGUIWindow setBoxed(boolean b) {
		return this;
	}
	
	public BaseGUIWindow setShadow(boolean b) {
		return this;
	}
	public BaseGUIWindow setTitlePosition(int tp) {
		return this;		
	}
	public BaseGUIWindow setResizable(boolean r) {
		return this;
	}
	public BaseGUIWindow setLabelOffset(float r) {
		return this;
	}
	public BaseGUIWindow setWithSystemMenu(boolean b) {
		return this;
	}
	public BaseGUIWindow setMinSize (float ms) {
		return this;
	}
	public BaseGUIWindow setMaxSize (float ms) {
		return this;
	}
	public BaseGUIWindow setMinLines (float ms) {
		return this;
	}
	public BaseGUIWindow setMaxLines (float ms) {
		return this;
	}

	public BaseGUIWindow setEnabled(boolean e) {
		return this;
	}
	
	public BaseGUIWindow setAction(float cv) {
		return this;
	}
	public BaseGUIWindow setIcon(INumericVar cv) {
		return this;
	}

	public int event(KeyEvent evt, int cobFun, String hotkeystr) {
		return 0;
	}

	public int[] loadEraseField(BaseGUIControl bgc) {
		// No erase field data exists, so null is returned.
		return null;
	}
	
	public BaseGUIWindow modifyVisible (float e) {
		return this;
	}

	public BaseGUIWindow modifyVisible (boolean e) {
		return this;
	}

	public BaseGUIWindow modifyVisible(CobolVar e) {
		return this;
	}
	public BaseGUIWindow modifyVisible(CobValue e) {
		return this;
	}

	public BaseGUIWindow modifyVisible(ICobolVar e) {
		return this;
	}
	
	
	
//Accept methods
	float getSubAtLine () {
		// The window has no position, so line and column both report 0.
		return 0;     
	}
	
	float getSubAtColumn () {
		return 0;     
	}

	/**
	 * Leaves nc untouched; the same holds for every getter below that takes a destination
	 * variable.
	 */
	public BaseGUIWindow getLines (CobolVar nc) { 
		return this;
	}

	public BaseGUIWindow getLines (CobValue nc) {
		return this;
	}

	public BaseGUIWindow getLines (ICobolVar nc) { 
		return this;
	}

	public BaseGUIWindow getColumns (CobolVar nc) { 
		return this;
	}
	
	public BaseGUIWindow getColumns (CobValue nc) {
		return this;
	}

	public BaseGUIWindow getColumns (ICobolVar nc) { 
		return this;
	}

	public BaseGUIWindow getAtLine (CobolVar al) { 
		return this;
	}

	public BaseGUIWindow getAtLine (CobValue al) {
		return this;
	}

	public BaseGUIWindow getAtLine (ICobolVar al) { 
		return this;
	}

	public BaseGUIWindow getAtColumn (CobolVar al) { 
		return this;
	}
	
	public BaseGUIWindow getAtColumn (CobValue al) {
		return this;
	}

	public BaseGUIWindow getAtColumn (ICobolVar al) { 
		return this;
	}

	/**
	 * The title variable keeps its previous contents, since nothing is written to it.
	 */
	public BaseGUIWindow getTitle(CobolVar t) {
		return this;
	}

	public BaseGUIWindow getTitle(CobValue t) {
		return this;
	}

	public BaseGUIWindow getTitle(ICobolVar t) {
		return this;
	}

	public BaseGUIWindow getPopupMenu(CobolVar dest) {
		return this;
	}

	public BaseGUIWindow getPopupMenu(CobValue dest) {
		return this;
	}

	public BaseGUIWindow getPopupMenu(ICobolVar dest) {
		return this;
	}

	public BaseGUIWindow getToolTipText(CobolVar dest) {
		return this;
	}

	public BaseGUIWindow getToolTipText(CobValue dest) {
		return this;
	}

	public BaseGUIWindow getToolTipText(ICobolVar dest) {
		return this;
	}

	/**
	 * Screen line and column queries return this and write no value.
	 */
	public BaseGUIWindow getScreenLine(CobolVar cv) {
		return this;
	}

	public BaseGUIWindow getScreenLine(CobValue cv) {
		return this;
	}

	public BaseGUIWindow getScreenLine(ICobolVar cv) {
		return this;
	}

	public BaseGUIWindow getScreenColumn(CobolVar cv) {
		return this;
	}
	
	public BaseGUIWindow getScreenColumn(CobValue cv) {
		return this;
	}
	
	public BaseGUIWindow getScreenColumn(ICobolVar cv) {
		return this;
	}

	/**
	 * Visibility is not reported; vis keeps its previous value.
	 */
	public BaseGUIWindow getVisible(CobolVar vis) {
		return this;
	}

	public BaseGUIWindow getVisible(CobValue vis) {
		return this;
	}

	public BaseGUIWindow getVisible(ICobolVar vis) {
		return this;
	}

	public BaseGUIWindow endModify() { 
		// clear still runs so the inherited state is reset even though no change was applied.
		clear();
		return this;
	}
	public BaseGUIWindow endInquire() { 
		// As with endModify, clear resets the inherited state after an inquiry.
		clear();
		return this;
	}

	/**
	 * The popup area is ignored for both argument types.
	 */
	public BaseGUIWindow setPopupArea(CobolVar cv) { 
		return this;
	}
	public BaseGUIWindow setPopupArea(ICobolVar cv) {
		return this;
	}
}
