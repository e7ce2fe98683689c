/*
 * Installs the layout and one mouse adapter, registered for both press and motion events. The
 * adapter remembers the divider under a press, moves it by the pixel change between successive
 * drag events, and changes the cursor over dividers. dragDivider and dragStart are the state
 * shared between press, drag and release. Release clears the divider, so drags that do not start
 * on a divider do nothing.
 */
package com.veltera.docking.swingx;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A panel laid out by a MultiSplitLayout: components are added under the name of their leaf,
 * and the dividers between them can be dragged.
 */
public class MultiSplitPane extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Non-null only from a press on a divider until the next release.
	 */
	private org.jdesktop.swingx.MultiSplitLayout.Divider dragDivider;
	private int dragStart;

	public MultiSplitPane() {
		super(new MultiSplitLayout());
		MouseAdapter ma = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dragDivider = getMultiSplitLayout().dividerAt(e.getX(), e.getY());
				if (dragDivider != null)
					dragStart = dragDivider.isVertical() ? e.getX() : e.getY();
			}

			public void mouseDragged(MouseEvent e) {
				if (dragDivider != null) {
					int pos = dragDivider.isVertical() ? e.getX() : e.getY();
					moveDivider(dragDivider, pos - dragStart);
					// Resetting the start to the current position makes each event move the
					// divider by the step since the previous event, not by the total distance.
					dragStart = pos;
				}
			}

			public void mouseReleased(MouseEvent e) {
				dragDivider = null;
			}

			public void mouseMoved(MouseEvent e) {
				org.jdesktop.swingx.MultiSplitLayout.Divider d = getMultiSplitLayout().dividerAt(e.getX(), e.getY());
				// E_RESIZE is used over vertical dividers, which move sideways, and N_RESIZE over
				// horizontal ones.
				setCursor(d == null ? Cursor.getDefaultCursor()
						: Cursor.getPredefinedCursor(d.isVertical() ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	public MultiSplitLayout getMultiSplitLayout() {
		return (MultiSplitLayout) getLayout();
	}

	/**
	 * Moves a divider by delta pixels, growing the node on one side and shrinking the other;
	 * neither may become smaller than nothing.
	 */
	private void moveDivider(org.jdesktop.swingx.MultiSplitLayout.Divider d, int delta) {
		org.jdesktop.swingx.MultiSplitLayout.Node prev = d.previousSibling();
		org.jdesktop.swingx.MultiSplitLayout.Node next = d.nextSibling();
		// A divider missing a neighbour on either side, or a move of zero pixels, changes nothing.
		if (prev == null || next == null || delta == 0)
			return;
		Rectangle pb = prev.getBounds(), nb = next.getBounds(), db = d.getBounds();
		if (d.isVertical()) {
			// Clamps delta so neither neighbour goes below zero. Example: prev is 100 wide, next
			// is 50 and delta is 80; min(80, 50) gives 50, so prev becomes 150, next becomes 0,
			// and the divider and next shift right by 50.
			delta = Math.max(-pb.width, Math.min(delta, nb.width));
			pb.width += delta;
			db.x += delta;
			nb.x += delta;
			nb.width -= delta;
		} else {
			delta = Math.max(-pb.height, Math.min(delta, nb.height));
			pb.height += delta;
			db.y += delta;
			nb.y += delta;
			nb.height -= delta;
		}
		prev.setBounds(pb);
		d.setBounds(db);
		next.setBounds(nb);
		// Turning floating dividers off makes the layout take node sizes from the divider
		// positions just set, instead of recomputing them from the components.
		getMultiSplitLayout().setFloatingDividers(false);
		revalidate();
		repaint();
	}
}
