/*
 * Scroll pane that treats its wrapped component as the real widget. Colours, font, enablement,
 * focus, tooltip and key, focus and mouse listener calls are redirected to that component, and the
 * pane and its scroll bars never take focus themselves. Each override falls back to JScrollPane
 * while comp is null, which is always the case during the superclass constructor, because comp is
 * assigned only after super(comp) returns.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class ScrollPane extends JScrollPane {
	private Component comp;
	
	public ScrollPane(Component comp) {
		super(comp);
		this.comp = comp;
		// This calls super directly because this class's own setFocusable would forward to comp
		// instead of the pane.
		super.setFocusable(false);
		JScrollBar vsb = getVerticalScrollBar();
		if (vsb != null)
			vsb.setFocusable(false);
		JScrollBar hsb = getHorizontalScrollBar();
		if (hsb != null)
			hsb.setFocusable(false);
	}

	public void setBackground(Color bg) {
		if (comp == null)
			super.setBackground(bg);
		else
			comp.setBackground(bg);
	}

	public Color getBackground() {
		if (comp == null)
			return super.getBackground();
		else
			return comp.getBackground();
	}

	public void setForeground(Color fg) {
		if (comp == null)
			super.setForeground(fg);
		else
			comp.setForeground(fg);
	}

	public Color getForeground() {
		if (comp == null)
			return super.getForeground();
		else
			return comp.getForeground();
	}

	/**
	 * Unlike the other overrides, this acts on both the pane and comp; the scroll bars and wheel
	 * scrolling are switched along with them.
	 */
	public void setEnabled(boolean e) {
	    super.setEnabled(e);
	    getVerticalScrollBar().setEnabled(e);
	    getHorizontalScrollBar().setEnabled(e);
	    setWheelScrollingEnabled(e);
	    if (comp != null)
	    	comp.setEnabled(e);
    }
	
	/**
	 * Reports the wrapped component's state, which setEnabled keeps equal to the pane's own.
	 */
	public boolean isEnabled() {
		if (comp == null)
			return super.isEnabled();
		else
			return comp.isEnabled();
    }
	
	public void setFont(Font f) {
		if (comp == null)
			super.setFont(f);
		else
			comp.setFont(f);
	}

	public Font getFont() {
		if (comp == null)
			return super.getFont();
		else
			return comp.getFont();
	}
	
	public void addKeyListener(KeyListener l) {
		if (comp == null)
			super.addKeyListener(l);
		else
			comp.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l) {
		if (comp == null)
			super.removeKeyListener(l);
		else
			comp.removeKeyListener(l);
	}
	
	public void addFocusListener(FocusListener l) {
		if (comp == null)
			super.addFocusListener(l);
		else
			comp.addFocusListener(l);
	}
	
	public void removeFocusListener(FocusListener l) {
		if (comp == null)
			super.removeFocusListener(l);
		else
			comp.removeFocusListener(l);
	}
	
	public void addMouseListener(MouseListener l) {
		if (comp == null)
			super.addMouseListener(l);
		else
			comp.addMouseListener(l);
	}
	
	public void removeMouseListener(MouseListener l) {
		if (comp == null)
			super.removeMouseListener(l);
		else
			comp.removeMouseListener(l);
	}
	
	public void setFocusable(boolean b) {
		if (comp == null)
			super.setFocusable(b);
		else
			comp.setFocusable(b);
	}
	
	public void requestFocus() {
		if (comp == null)
			super.requestFocus();
		else
			comp.requestFocus();
	}
	
	public boolean requestFocusInWindow() {
		if (comp == null)
			return super.requestFocusInWindow();
		else
			return comp.requestFocusInWindow();
	}
	
	/**
	 * Only a JComponent can carry a tooltip; for a null or plain AWT component the text is
	 * ignored.
	 */
	public void setToolTipText(String tt) {
		if (comp != null && comp instanceof JComponent)
			((JComponent)comp).setToolTipText(tt);
	}
}
