/*
 * With no layout manager and expandable set, the panel grows its recorded size so that it encloses
 * the right and bottom edges of its children. The size never drops below the original size given
 * to setInitD. add attaches a listener to each tracked child, and moves and resizes of those
 * children update the extreme edges and call adjustSize. The width and height fields are what
 * getPreferredSize reports, and they change only through mySetSize. Terminal and PicobolStatusBar
 * children are never tracked.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.Terminal;

public class MainPanel extends BorderedPanel {
	private int width;
	private int height;
	private int origWidth;
	private int origHeight;
	private boolean expandable;
	private java.awt.Component rightmostComponent;
	/**
	 * -1 means no edge has been recorded yet; the same applies to bottommostY.
	 */
	private int rightmostX = -1;
	private java.awt.Component bottommostComponent;
	private int bottommostY = -1;

	private java.awt.event.ComponentListener listener = new java.awt.event.ComponentAdapter() {

		private void handleEvent(java.awt.event.ComponentEvent e) {
			// For a child that is not currently an extreme one, it is compared against the current
			// edges. If the current extreme child itself changed, it may have shrunk, so all
			// children are rescanned.
			if (e.getComponent() != rightmostComponent && e.getComponent() != bottommostComponent) {
				setBottomRightmostComponent(e.getComponent());
				if (rightmostComponent == e.getComponent() || bottommostComponent == e.getComponent()) {
					adjustSize();
				}
			} else {
				setBottomRightmostComponent();
				if (rightmostX >= 0 || bottommostY >= 0) {
					adjustSize();
				}
			}
		}

		public void componentResized(java.awt.event.ComponentEvent e) {
			handleEvent(e);
		}

		public void componentMoved(java.awt.event.ComponentEvent e) {
			handleEvent(e);
		}
	};
	
	public MainPanel(RemoteDisplayWindow dw, boolean paintSW) {
		super(dw, paintSW);
	}

	public MainPanel(boolean paintSW) {
		this((RemoteDisplayWindow)null, paintSW);
	}

	public java.awt.Component add(java.awt.Component comp) {
		// -1 means the component is appended at the end.
		return add(comp, -1);
	}

	public java.awt.Component add(java.awt.Component comp, int idx) {
		// Tracking is decided when the component is added, so a listener is attached only if there
		// is no layout manager and expandable is set at that moment.
		if(getLayout() == null) {
			if (expandable && isValidComponent(comp)) {
				setBottomRightmostComponent(comp);			
				if (comp == rightmostComponent || comp == bottommostComponent) {			
					adjustSize();
				}
				comp.addComponentListener(listener);
			}
		}
		return idx >= 0 ? super.add(comp, idx) : super.add(comp);
	}

	public void remove(java.awt.Component comp) {
		// Removing first keeps the component out of the rescan below; a rescan happens only if it
		// held an edge.
		super.remove(comp);
		if(getLayout() == null) {
			if (expandable && isValidComponent(comp)) {
				comp.removeComponentListener(listener);
				if (comp == rightmostComponent || comp == bottommostComponent) {
					setBottomRightmostComponent();
					if (rightmostX >= 0 || bottommostY >= 0) {
						adjustSize();
					}
				}
			}
		}
	}

	private boolean isValidComponent(java.awt.Component comp) {
		return !(comp instanceof Terminal) && !(comp instanceof PicobolStatusBar);
	}

	private void adjustSize() {
		// Example: an original size of 400x300 with edges at 520 and 250 gives a size of 520x300.
		mySetSize(java.lang.Math.max(origWidth, rightmostX), java.lang.Math.max(origHeight, bottommostY));
	}

	public java.awt.Dimension getOrigSize() {
		return new java.awt.Dimension(origWidth, origHeight);
	}

	private void setBottomRightmostComponent(java.awt.Component c) {
		// With nothing recorded, c becomes both extremes. Otherwise each edge moves only if c
		// reaches strictly past it, for example x=100 with width 50 gives 150, which must exceed
		// rightmostX.
		if (rightmostX < 0 && bottommostY < 0) {
			if (rightmostX == -1 && bottommostY == -1) {
				rightmostComponent = bottommostComponent = c;
				java.awt.Rectangle r = c.getBounds();
				rightmostX = r.x + r.width;
				bottommostY = r.y + r.height;
			}
		} else {
			java.awt.Rectangle r = c.getBounds();
			if (r.x + r.width > rightmostX) {
				rightmostComponent = c;
				rightmostX = r.x + r.width;
			}
			if (r.y + r.height > bottommostY) {
				bottommostComponent = c;
				bottommostY = r.y+r.height;
			}
		}
	}

	private void setBottomRightmostComponent() {
		java.awt.Component[] components = getComponents();
		java.awt.Component c = null;
		// Edges are compared against zero rather than the old values, so an extreme that shrank is
		// replaced by the largest current child.
		java.awt.Point p = new java.awt.Point();
		for (int i = 0; i < components.length; i++) {
			if (isValidComponent(components[i])) {
				c = components[i];
				java.awt.Rectangle r = c.getBounds();
				int lastX = r.x + r.width;
				int lastY = r.y + r.height;
				if (lastX > p.x) {
					p.x = lastX;
					rightmostComponent = c;
					rightmostX = lastX;
				}
				if (lastY > p.y) {
					p.y = lastY;
					bottommostComponent = c;
					bottommostY = lastY;
				}
			}
		}
	}

	public java.awt.Dimension myGetSize() {
		return new java.awt.Dimension(width, height);
	}

	public java.awt.Dimension getPreferredSize() {		
		return myGetSize();
	}

	public void mySetSize(int newWidth, int newHeight) {
		// setSize is called only when the size actually changes.
		if (width != newWidth || height != newHeight) {
			width = newWidth;
			height = newHeight;
			setSize(newWidth, newHeight);
		}
	}

	public void setInitD(int w, int h) {
		// Sets the floor that adjustSize never shrinks below.
		origWidth = w;
		origHeight = h;
		mySetSize(origWidth, origHeight);
	}

	public boolean isExpandable() {
		return expandable;
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}
}
