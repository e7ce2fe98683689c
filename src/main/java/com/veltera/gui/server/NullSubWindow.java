/*
 * A SubWindow that ignores every operation: component hooks and setters do nothing and return
 * this, event handlers return 0, and lookups return null, so callers can use it in place of a real
 * window without checking for null.
 */
package com.veltera.gui.server;

import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class NullSubWindow extends SubWindow {

	/**
	 * Each call returns a new object rather than a shared one.
	 */
	public static NullSubWindow getInstance() {
		return new NullSubWindow ();
	}
	
	/**
	 * Returns itself, so chained calls keep working on this empty window.
	 */
	BaseGUIWindow componentcheck() {
		return this;
	}
	
	BaseGUIWindow componentendDisplay() {
		return this;
	}
			
	/**
	 * Callers get null here, not a font, so code using the result has to handle null.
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
	
	protected void deleteChildGraphics(BaseGUIControl bgc) {}
	
	/**
	 * Events are never handled; 0 is returned for each of them.
	 */
	public int fireevent(RemoteRecordAccept rra) {
		return 0;
	}
	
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

	/**
	 * The only setter with an effect: it writes 0 into the caller's handle variable, so no real
	 * window handle reaches the program.
	 */
	public BaseGUIWindow setHandle(ICobolVar cv) {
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

	/**
	 * No erase field data exists, so null is returned.
	 */
	public int[] loadEraseField(BaseGUIControl bgc) {
		return null;
	}
	
	/**
	 * Every visibility variant, whatever the argument type, leaves the window unchanged.
	 */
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
	
	
}
