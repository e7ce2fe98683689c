/*
 * Turns a long JPopupMenu into a scrolling one by rebuilding its children each time it opens. When
 * the menu is about to show, install snapshots its components, leaving out the two arrow items.
 * refresh then rebuilds the menu as: the fixed top items, the up arrow, a window of scrollCount
 * items starting at first, the down arrow, and the fixed bottom items. Arming an arrow starts a
 * Swing timer that calls scroll repeatedly. Closing or cancelling the menu calls restore, which
 * puts the original components back.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Makes a long popup menu scroll: while it is shown, only scrollCount of its items are visible
 * between an up and a down arrow item; holding the pointer on an arrow scrolls by one item every
 * interval milliseconds. The first topFixed and the last bottomFixed items always stay visible.
 */
public class MenuScroller {

	private final JPopupMenu menu;
	private final int scrollCount;
	private final int topFixed;
	private final int bottomFixed;
	private final JMenuItem upItem;
	private final JMenuItem downItem;
	private final PopupMenuListener listener;
	/**
	 * Snapshot of the menu's own components while it is shown. It is null when the menu is closed,
	 * or when the menu is short enough not to need scrolling.
	 */
	private Component[] items;
	/**
	 * Offset of the visible window within the scrollable middle part. It is kept across showings,
	 * so the menu reopens where it was left; install clamps it.
	 */
	private int first;

	public static MenuScroller setScrollerFor(JPopupMenu menu, int scrollCount) {
		return new MenuScroller(menu, scrollCount, 125, 0, 0);
	}

	public static MenuScroller setScrollerFor(JPopupMenu menu, int scrollCount, int interval,
			int topFixed, int bottomFixed) {
		return new MenuScroller(menu, scrollCount, interval, topFixed, bottomFixed);
	}

	private MenuScroller(JPopupMenu menu, int scrollCount, int interval, int topFixed, int bottomFixed) {
		this.menu = menu;
		// At least one visible item, and no negative fixed counts.
		this.scrollCount = Math.max(1, scrollCount);
		this.topFixed = Math.max(0, topFixed);
		this.bottomFixed = Math.max(0, bottomFixed);
		// A non-positive interval falls back to the 125 ms that the short factory method uses.
		int delay = interval > 0 ? interval : 125;
		upItem = arrowItem(BasicArrowButton.NORTH, -1, delay);
		downItem = arrowItem(BasicArrowButton.SOUTH, 1, delay);
		listener = new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				install();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				restore();
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
				restore();
			}
		};
		menu.addPopupMenuListener(listener);
	}

	private JMenuItem arrowItem(int direction, final int step, int delay) {
		final JMenuItem item = new JMenuItem(direction == BasicArrowButton.NORTH ? "\u25b2" : "\u25bc");
		item.setHorizontalAlignment(JMenuItem.CENTER);
		final Timer timer = new Timer(delay, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scroll(step);
			}
		});
		// The model is armed while the pointer rests on the item, so the timer scrolls by step
		// every delay milliseconds until the pointer leaves. The isRunning check keeps repeated
		// armed events from starting it again.
		item.getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (item.getModel().isArmed()) {
					if (!timer.isRunning())
						timer.start();
				} else {
					timer.stop();
				}
			}
		});
		return item;
	}

	private void install() {
		// The snapshot is taken once per showing. restore clears it, so items added while the menu
		// is closed are picked up next time.
		if (items == null) {
			List<Component> list = new ArrayList<Component>();
			for (Component c : menu.getComponents())
				if (c != upItem && c != downItem)
					list.add(c);
			items = list.toArray(new Component[list.size()]);
		}
		// Example: 20 items with topFixed 2 and bottomFixed 1 leave 17 scrollable items, so
		// scrollCount 10 makes the menu scroll. With 12 items only 9 remain, and the menu is left
		// as it is.
		if (items.length - topFixed - bottomFixed <= scrollCount) {
			items = null;
			return;
		}
		// If the menu lost items since the last showing, first is pulled back so the window still
		// ends at the last scrollable item. In the 20-item example the limit is 7.
		first = Math.min(first, items.length - topFixed - bottomFixed - scrollCount);
		refresh();
	}

	private void scroll(int step) {
		if (items == null)
			return;
		int max = items.length - topFixed - bottomFixed - scrollCount;
		// Clamped to 0..max, so holding an arrow at either end keeps refreshing without moving.
		first = Math.max(0, Math.min(max, first + step));
		refresh();
	}

	private void refresh() {
		// The menu is rebuilt from scratch on every step; the same component objects from items
		// are re-added.
		menu.removeAll();
		for (int i = 0; i < topFixed; i++)
			menu.add(items[i]);
		menu.add(upItem);
		for (int i = 0; i < scrollCount; i++)
			menu.add(items[topFixed + first + i]);
		menu.add(downItem);
		// The bottom fixed items are the last bottomFixed entries of the snapshot, placed after
		// the down arrow.
		for (int i = items.length - bottomFixed; i < items.length; i++)
			menu.add(items[i]);
		// In the 20-item example, first 0 disables the up arrow and first 7 disables the down
		// arrow.
		upItem.setEnabled(first > 0);
		downItem.setEnabled(first < items.length - topFixed - bottomFixed - scrollCount);
		// pack resizes the popup to fit the new set of children.
		menu.pack();
	}

	private void restore() {
		// Nothing to give back when install found the menu short enough.
		if (items == null)
			return;
		menu.removeAll();
		for (Component c : items)
			menu.add(c);
		items = null;
	}

	/**
	 * Gives the menu its items back and stops scrolling it.
	 */
	public void dispose() {
		restore();
		// After this, showing the menu no longer rebuilds it.
		menu.removePopupMenuListener(listener);
	}
}
