/*
 * Extends Swing's tabbed pane so that a tab change the user asks for becomes a request.
 * setSelectedIndex passes that request to the TabWillChangeListeners and leaves the page as it is.
 * selectIndex, insertTab, removeTabAt and removeAllTabs set internalSelect so their own selection
 * changes go straight to Swing. Controls arrive through add, and convertXY moves their locations
 * from the parent's coordinates onto their tab's page; controls for a tab not made yet wait in
 * addtabidxvect until addTab creates it. Tab icons are cut from one shared image by bitmap number
 * and rebuilt whenever the image changes.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.ResizeLayout;
import com.veltera.gui.client.ScaleLayout;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;
import com.veltera.gui.client.VelteraLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The tab control drawn by Swing's own tabbed pane: the strip of a Tab, or, for the native and
 * ribbon styles, a container whose pages hold the controls of each tab. A selection made by the
 * user is only announced to the TabWillChangeListeners; the control changes page when the
 * runtime answers through selectIndex.
 */
public class TabNative extends JTabbedPane implements PicobolTabInterface {

	private static final long serialVersionUID = 0L;

	private final boolean isribbon;
	private final boolean isnative;
	private final boolean relativeoffset;
	private final String layoutType;
	private final String layoutDefaults;
	private Image image;
	private int bitmapWidth;
	/**
	 * Tab index to bitmap number, kept so setImage can rebuild each tab's icon from a new image.
	 */
	private Hashtable bitmapNumbers = new Hashtable();
	private Vector tabWillChangeListeners = new Vector();
	/**
	 * Created on the first queued control. Each entry is {control, index, tab index,
	 * childGraphics} and is removed once its tab exists.
	 */
	private Vector addtabidxvect;
	/** Set while the control itself changes the selection, which then is not announced. */
	private boolean internalSelect;
	/** Ribbon pages collapsed to the bare strip. */
	private boolean collapsed;
	private boolean textNoRotate;

	/**
	 * A widget placed in the header of a ribbon: it keeps the height of the header and the width
	 * the widget's own bounds ask for.
	 */
	public static class MyComponent extends JPanel {
		private static final long serialVersionUID = 0L;
		private final Component comp;
		private final int height;

		/**
		 * Null layout: the wrapped component keeps the bounds it was given, and only the border is
		 * added around it.
		 */
		public MyComponent(Component comp, Insets border, int height) {
			super(null);
			this.comp = comp;
			this.height = height;
			if (border != null)
				setBorder(BorderFactory.createEmptyBorder(border.top, border.left, border.bottom, border.right));
			setOpaque(false);
			add(comp);
		}

		public Dimension getPreferredSize() {
			// Width reaches the component's right edge plus the side insets: at x 4, 60 wide, with
			// insets 2 and 3 it is 69. The height is always the fixed header height.
			Insets in = getInsets();
			Rectangle r = comp.getBounds();
			return new Dimension(r.x + r.width + in.left + in.right, height);
		}

		public Dimension getMaximumSize() {
			// Minimum and maximum equal the preferred size, so a layout that honours them neither
			// stretches nor shrinks the widget.
			return getPreferredSize();
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
	}

	public TabNative(boolean multiline, boolean isribbon, boolean isnative, boolean relativeoffset,
			String layoutType, String layoutDefaults) {
		super(TOP, multiline ? WRAP_TAB_LAYOUT : SCROLL_TAB_LAYOUT);
		this.isribbon = isribbon;
		this.isnative = isnative;
		this.relativeoffset = relativeoffset;
		this.layoutType = layoutType;
		this.layoutDefaults = layoutDefaults;
	}

	public void addTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.addElement(l);
	}

	public void removeTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.removeElement(l);
	}

	/**
	 * An index outside the tab range is ignored. A listener throwing TabChangeException stops the
	 * remaining listeners and propagates to the caller.
	 */
	public void fireTabWillChangeEvent(int i) throws TabChangeException {
		if (i >= 0 && i < getTabCount()) {
			TabWillChangeEvent evt = new TabWillChangeEvent(this, i);
			for (int j = 0; j < tabWillChangeListeners.size(); j++)
				((TabWillChangeListener)tabWillChangeListeners.elementAt(j)).stateWillChange(evt);
		}
	}

	/**
	 * A change asked by the user (mouse, keys) goes to the listeners, which answer through
	 * selectIndex; without listeners the page changes at once.
	 */
	public void setSelectedIndex(int idx) {
		// Three cases go straight to Swing: changes made by the control itself, any change when
		// nobody listens, and reselecting the current tab. Otherwise the page stays: with tab 0
		// shown and a click on tab 2, listeners get an event for 2 and the pane stays on 0 until
		// selectIndex(2).
		if (internalSelect || tabWillChangeListeners.isEmpty() || idx == getSelectedIndex()) {
			super.setSelectedIndex(idx);
			return;
		}
		try {
			// A listener's refusal is swallowed, which leaves the current tab selected.
			fireTabWillChangeEvent(idx);
		} catch (TabChangeException ex) {
		}
	}

	public void selectIndex(int idx) {
		// Out-of-range indexes, -1 included, are ignored.
		if (idx < 0 || idx >= getTabCount())
			return;
		// The flag is put back to its earlier value in finally, so nested internal calls and a
		// thrown exception both leave it as they found it.
		boolean save = internalSelect;
		internalSelect = true;
		try {
			super.setSelectedIndex(idx);
		} finally {
			internalSelect = save;
		}
	}

	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		// Swing may move the selection itself while inserting, for example selecting the first tab
		// added. The flag keeps that change from reaching the listeners as a user request.
		boolean save = internalSelect;
		internalSelect = true;
		try {
			super.insertTab(title, icon, component, tip, index);
		} finally {
			internalSelect = save;
		}
	}

	public void removeTabAt(int index) {
		// Removing can shift or clear the selection; the flag keeps that change internal too.
		boolean save = internalSelect;
		internalSelect = true;
		try {
			super.removeTabAt(index);
		} finally {
			internalSelect = save;
		}
	}

	/**
	 * The first enabled tab after fromIdx, or fromIdx when there is none.
	 */
	public int getNextEnabledTab(int fromIdx) {
		// With tabs 0 to 3 and tab 2 disabled, starting from 1 gives 3, and starting from 3 stays
		// 3.
		for (int i = fromIdx + 1; i < getTabCount(); i++)
			if (isEnabledAt(i))
				return i;
		return fromIdx;
	}

	/**
	 * The last enabled tab before fromIdx, or fromIdx when there is none.
	 */
	public int getPreviousEnabledTab(int fromIdx) {
		// With tab 2 disabled, starting from 3 gives 1, and starting from 0 stays 0.
		for (int i = fromIdx - 1; i >= 0; i--)
			if (isEnabledAt(i))
				return i;
		return fromIdx;
	}

	public void setImage(Image img) {
		image = img;
		// Keys at or beyond the current tab count are skipped but kept. A null image clears the
		// icon of every mapped tab.
		for (Iterator i = bitmapNumbers.keySet().iterator(); i.hasNext();) {
			Integer k = (Integer)i.next();
			if (k.intValue() < getTabCount())
				setIconAt(k.intValue(), image != null ?
						getIcon(((Integer)bitmapNumbers.get(k)).intValue()) : null);
		}
	}

	public Image getImage() {
		return image;
	}

	public void setBitmapWidth(int w) {
		bitmapWidth = w;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	private ImageIcon getIcon(int strip) {
		// Strip numbers count from 1; 0 or less, or no image, gives no icon.
		if (strip > 0 && image != null) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth, -1, image, strip);
			if (imageStrip != null)
				return new ImageIcon(imageStrip);
		}
		return null;
	}

	/**
	 * A bn of zero or less forgets the mapping and clears the icon.
	 */
	public void setBitmapNumberAt(int idx, int bn) {
		if (bn > 0)
			bitmapNumbers.put(Integer.valueOf(idx), Integer.valueOf(bn));
		else
			bitmapNumbers.remove(Integer.valueOf(idx));
		// Applied at once even without an image; the icon then stays clear until setImage supplies
		// one.
		setIconAt(idx, getIcon(bn));
	}

	public void setIconAt(int idx, ImageIcon newIcon) {
		if (idx >= 0 && idx < getTabCount()) {
			super.setIconAt(idx, newIcon);
			// Keeps the disabled icon a grey copy of the new one, or clears both.
			super.setDisabledIconAt(idx, newIcon != null ? toGray(newIcon) : null);
		}
	}

	public String mygetTitleAt(int idx) {
		// Never null: an out-of-range index or a missing title gives an empty string.
		String s = idx >= 0 && idx < getTabCount() ? getTitleAt(idx) : null;
		return s != null ? s : "";
	}

	public void mysetTitleAt(int idx, String title, JTabbedPane jtp) {
		if (idx >= 0 && idx < getTabCount())
			setTitleAt(idx, title);
	}

	public void setTextNoRotate(boolean tnr) {
		textNoRotate = tnr;
	}

	public ImageIcon toGray(Icon icon) {
		if (icon instanceof ImageIcon)
			return new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)icon).getImage()));
		return null;
	}

	/**
	 * Adds a tab whose page is the given component (the strip of a Tab). Returns the index the
	 * tab went to: an out-of-range index appends.
	 */
	public int addTab(String label, int insertionIndex, Component page, JTabbedPane jtp) {
		// An index equal to the tab count appends; with 3 tabs, both 7 and -1 become 3.
		if (insertionIndex < 0 || insertionIndex > getTabCount())
			insertionIndex = getTabCount();
		insertTab(label, null, page, null, insertionIndex);
		return insertionIndex;
	}

	/**
	 * Adds a tab with its own page for the controls (native and ribbon styles), and places the
	 * controls queued by add for that tab.
	 */
	public int addTab(String label, int insertionIndex, JTabbedPane jtp, int tabw, int tabh) {
		JPanel page = new JPanel(null);
		page.setOpaque(false);
		if (layoutType != null) {
			VelteraLayout layout = null;
			// Names are matched ignoring case. Any other layoutType leaves the page with a null
			// layout and absolute positions.
			if (layoutType.equalsIgnoreCase("LM-RESIZE"))
				layout = new ResizeLayout(page);
			else if (layoutType.equalsIgnoreCase("LM-SCALE"))
				layout = new ScaleLayout(page, layoutDefaults);
			if (layout != null)
				page.setLayout(layout);
		}
		// A page added while the ribbon is collapsed is hidden to match the others.
		if (collapsed)
			page.setVisible(false);
		insertionIndex = addTab(label, insertionIndex, page, jtp);
		if (addtabidxvect != null) {
			// Lays out the pane before the queued controls are placed, since convertXY reads the
			// tab bounds.
			doLayout();
			for (ListIterator li = addtabidxvect.listIterator(0); li.hasNext();) {
				Object[] ri = (Object[])li.next();
				// Only entries for the tab just made are placed and removed; entries for other
				// tabs stay queued.
				if (((Integer)ri[2]).intValue() == insertionIndex) {
					intadd((RemoteBaseGUIControl)ri[0], ((Integer)ri[1]).intValue(), insertionIndex,
							(Hashtable)ri[3]);
					li.remove();
				}
			}
		}
		return insertionIndex;
	}

	public int myremoveTabAt(int idx) {
		removeTabAt(idx);
		return idx;
	}

	public void removeAllTabs() {
		boolean save = internalSelect;
		internalSelect = true;
		try {
			removeAll();
		} finally {
			internalSelect = save;
		}
	}

	public JTabbedPane getTabbedPane() {
		return this;
	}

	public JTabbedPane getJTabbedPane() {
		return this;
	}

	public JPanel getBorderedPane() {
		return null;
	}

	/**
	 * Tabs keep no separate position: the index is the position.
	 */
	public Integer getPosition(Integer idx) {
		return idx;
	}

	public void setAlignmentAt(int tabIndex, String alignment) {
	}

	public void mydoLayout() {
		revalidate();
		repaint();
	}

	/**
	 * The page of the tab at tabIndex.
	 */
	public Container getPanelAt(int tabIndex) {
		Component c = getComponentAt(tabIndex);
		// getComponentAt throws for an index outside the tabs, so callers check the range first.
		return c instanceof Container ? (Container)c : null;
	}

	/**
	 * Puts a control on the page of the tab at tabindex; a control for a tab not created yet is
	 * queued and placed by addTab.
	 */
	public void add(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics) {
		if (rbgc == null || rbgc.getComponent() == null)
			return;
		// A tab that does not exist yet makes this call queue the control; the queue keeps the
		// same arguments for addTab to replay.
		if (tabindex >= 0 && tabindex < getTabCount()) {
			intadd(rbgc, index, tabindex, childGraphics);
		} else {
			if (addtabidxvect == null)
				addtabidxvect = new Vector();
			addtabidxvect.add(new Object[] {rbgc, Integer.valueOf(index), Integer.valueOf(tabindex), childGraphics});
		}
	}

	private void intadd(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics) {
		Container panel = getPanelAt(tabindex);
		if (panel == null)
			return;
		Component c = (Component)rbgc.getComponent();
		// With relativeoffset set, the location counts as already relative to the page and is not
		// converted.
		if (!relativeoffset) {
			LayoutManager lm = null;
			Rectangle orig = null;
			// When the parent window uses a VelteraLayout, that layout's original bounds for this
			// tab control stand in for its current location during the conversion.
			if (rbgc.getParentWindow() != null &&
					(lm = rbgc.getParentWindow().getLayout()) instanceof VelteraLayout) {
				VelteraLayout.LayoutData lData = ((VelteraLayout)lm).getLayoutData(this);
				if (lData != null)
					orig = lData.getOrigBounds();
			}
			Point pc = convertXY(null, c.getLocation(), tabindex, orig);
			// A control the layout has data for is moved through rbgc.setLocation; any other
			// component is moved directly.
			if (lm instanceof VelteraLayout) {
				rbgc.alreadyloc = true;
				if (((VelteraLayout)lm).getLayoutData(c) != null)
					rbgc.setLocation(pc.x, pc.y, false);
				else
					c.setLocation(pc);
			} else {
				c.setLocation(pc);
			}
		}
		Component[] controls = panel.getComponents();
		int i;
		// Keeps the page's child order. A control already present is not added twice, and a new
		// one goes before the first control shouldInsertBefore picks, or at the end when none is
		// picked.
		for (i = 0; i < controls.length; i++) {
			if (controls[i] == c)
				return;
			RemoteBaseGUIControl crbgc = (RemoteBaseGUIControl)childGraphics.get(controls[i]);
			if (RemoteDisplayWindow.shouldInsertBefore(rbgc, crbgc))
				break;
		}
		panel.add(c, i);
	}

	/**
	 * Converts a location given relative to the tab's parent to one on the page of tabindex, by
	 * subtracting the tab's origin (or its original layout bounds) and the page's origin. pc is
	 * changed in place and returned; relative offsets leave it unchanged.
	 */
	public Point convertXY(String name, Point pc, int tabindex, Rectangle origBoundsLayout) {
		Container panel;
		if (!relativeoffset && tabindex >= 0 && tabindex < getTabCount() &&
				(panel = getPanelAt(tabindex)) != null) {
			Point p = origBoundsLayout != null ?
					new Point(origBoundsLayout.x, origBoundsLayout.y) : getLocation();
			Rectangle area = getPageBounds();
			// Example: a tab pane at (20,30) with 2-pixel insets and a strip on top ending at y 25
			// has its page origin at (2,25). A control at (100,120) then moves to (100-22, 120-55)
			// = (78,65).
			pc.x -= p.x + area.x;
			pc.y -= p.y + area.y;
		}
		return pc;
	}

	/**
	 * Where the pages lie: beside the strip of buttons.
	 */
	private Rectangle getPageBounds() {
		// Only the origin is filled in. For TOP the page starts below the strip, for LEFT to the
		// right of it, and for any other placement at the insets.
		Rectangle b = getButtonsBounds();
		Insets in = getInsets();
		Rectangle r = new Rectangle(in.left, in.top, 0, 0);
		switch (getTabPlacement()) {
		case TOP:
			r.y = b.y + b.height;
			break;
		case LEFT:
			r.x = b.x + b.width;
			break;
		}
		return r;
	}

	/**
	 * The rectangle that holds the tab buttons.
	 */
	public Rectangle getButtonsBounds() {
		Rectangle r = null;
		// Union of all tab bounds. Tabs without bounds are skipped, and no tabs at all give an
		// empty rectangle at 0,0.
		for (int i = 0; i < getTabCount(); i++) {
			Rectangle b = getBoundsAt(i);
			if (b != null)
				r = r == null ? new Rectangle(b) : r.union(b);
		}
		return r != null ? r : new Rectangle();
	}

	public int getButtonsHeight() {
		return getButtonsBounds().height;
	}

	/**
	 * Clears the stored original size of every page layout, so that each recomputes from its
	 * current container.
	 */
	protected void resetLayoutManager() {
		for (int i = 0; i < getTabCount(); i++) {
			Container p = getPanelAt(i);
			if (p != null && p.getLayout() instanceof VelteraLayout)
				((VelteraLayout)p.getLayout()).setOriginalContainerSize(null);
		}
	}

	/**
	 * Collapses the ribbon pages to the bare strip, or expands them again. Returns true when they
	 * are now collapsed.
	 */
	public boolean modifypanels() {
		// Only the ribbon style responds; other styles return false and stay as they are.
		if (!isribbon)
			return false;
		collapsed = !collapsed;
		for (int i = 0; i < getTabCount(); i++) {
			Component c = getComponentAt(i);
			if (c != null)
				c.setVisible(!collapsed);
		}
		// Revalidates so the pane lays itself out again around the hidden or shown pages.
		revalidate();
		return collapsed;
	}

	/**
	 * True while the ribbon pages are collapsed.
	 */
	public boolean isCollapsed() {
		return collapsed;
	}

	public void destroy() {
	}

	public void destroy(Hashtable childGraphics) {
		// Empties every page before removing the tabs, then drops controls still queued for tabs
		// that were never made.
		for (int i = 0; i < getTabCount(); i++) {
			Container p = getPanelAt(i);
			if (p != null)
				p.removeAll();
		}
		removeAllTabs();
		if (addtabidxvect != null)
			addtabidxvect.clear();
	}
}
