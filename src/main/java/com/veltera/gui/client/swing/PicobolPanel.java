/*
 * Panel that wraps one PicobolWidget and forwards to it the accept flag, colors, enabled state,
 * font, key, focus and mouse listeners, focusability and focus requests, so callers can treat the
 * panel as the widget. The wrapped widget fills the panel through a one-row GridLayout unless a
 * layout is given. The panel itself is made non-focusable. Self-acting is not supported:
 * setSelfAct ignores its argument and getSelfAct returns false.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PicobolPanel extends JPanel implements PicobolWidget {
	
	private PicobolWidget comp;
	
	public PicobolPanel(PicobolWidget comp) {
		this(comp, null);
	}
	
	public PicobolPanel(PicobolWidget comp, LayoutManager l) {
		super(l);
		if (l == null) {
			super.setLayout(new GridLayout(1, 0));			
		}
		// comp must be a Component, or this cast throws. A null comp makes add throw, so comp is
		// never null once construction finishes.
		this.add((Component)comp);
		// comp is assigned only after super(l) and add. Any overridden setter called before this
		// point sees a null comp and acts on the panel itself, which is why the forwarding methods
		// below check for null.
		this.comp = comp;
		// super.setFocusable is used because the overridden setFocusable would forward the call to
		// comp.
		super.setFocusable(false);
	}
	
	public void setActiveAccept(boolean b) {
		// These accept-flag methods have no null check and depend on comp being set by the
		// constructor.
		comp.setActiveAccept(b);
	}

	public void asyncProcessEvent(AWTEvent e) {	
	}

	public boolean getActiveAccept() {
		return comp.getActiveAccept();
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

	public void setEnabled(boolean e) {
		if (comp == null)
			super.setEnabled(e);
		else
			comp.setEnabled(e);
	}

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

	public void setSelfAct(boolean b) {
	}

	public boolean getSelfAct() {
		return false;
	}

	public void setFocusable(boolean b) {
		if (comp == null)
			super.setFocusable(b);
		else
			comp.setFocusable(b);
	}

	@Override
	public void requestFocus() {
		if (comp == null) {
			super.requestFocus();
		} else {
			comp.requestFocus();
		}
	}
	
	public boolean requestFocusInWindow() {
		if (comp == null) {
			return super.requestFocusInWindow();
		} else {
			return comp.requestFocusInWindow();
		}
	}


	/**
	 * The tooltip goes only to the wrapped component, and only when it is a JComponent. The
	 * panel's own tooltip is never set.
	 */
	public void setToolTipText(String tt) {
		if (comp != null && comp instanceof JComponent) {
			((JComponent)comp).setToolTipText(tt);
		}
	}
}
