/*
 * Composite Swing panel that pairs a PicobolTabNative tab strip with a separate borderedPane for
 * page content, laid out by setTabPlacement in a BorderLayout. Each tab's component is a MyPanel,
 * a 1-pixel strip spanning the pane, which carries the position recorded when the tab was added;
 * myremoveTabAt and getPosition translate between these positions and current tab indexes. Most
 * setters, listeners and focus calls are forwarded to the strip. The panel also listens to the
 * strip's keys so that the left and right arrows fire tab-will-change events toward neighbouring
 * enabled tabs. The constructor adds neither child, so setTabPlacement must run before anything is
 * shown.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Tab extends JPanel implements KeyListener {
	private static final long serialVersionUID = 0L;

	/**
	 * Tab component with no content whose size follows the strip: 1 pixel high and as wide as the
	 * strip for top or bottom tabs, 1 pixel wide and as tall for left or right tabs, and 0x0 for
	 * any other placement. Minimum and maximum equal the preferred size, so layouts cannot stretch
	 * it.
	 */
	private class MyPanel extends JPanel {
		int position;

		public MyPanel(int p) {
			super();
			position = p;
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
		public Dimension getMaximumSize() {
			return getPreferredSize();
		}
		public Dimension getPreferredSize() {
			Dimension result = new Dimension();
			switch (tabPane.getTabPlacement()) {
				case PicobolTabNative.TOP :
				case PicobolTabNative.BOTTOM :
					result.height = 1;
					result.width = tabPane.getSize().width;
					break;
				case PicobolTabNative.LEFT :
				case PicobolTabNative.RIGHT :
					result.width = 1;
					result.height = tabPane.getSize().height;
					break;
			}
			return result;
		}
		public int getPosition() {
			return position;
		}
	}
	/**
	 * The null checks in the overrides below are needed because JPanel's constructor can call
	 * setFont, setBackground and the like before field initializers assign tabPane and
	 * borderedPane.
	 */
	private PicobolTabNative tabPane = null;
	private JPanel borderedPane = new JPanel();
	public Tab(boolean multiline, boolean relativeoffset, boolean nativestyle) {
		super();
		tabPane = new PicobolTabNative(multiline, false, false, relativeoffset, null, null);
		setLayout(new BorderLayout(0,0));
		// Registers this panel for the strip's key events, which keyPressed handles.
		tabPane.addKeyListener(this);		
		if (!nativestyle) {
			// Only the non-native style gives the content pane a raised bevel border.
			borderedPane.setBorder(BorderFactory.createRaisedBevelBorder());
		}
		// With a null layout, anything placed in borderedPane must be given explicit bounds.
		borderedPane.setLayout(null);
		borderedPane.setOpaque(false);
		setOpaque(false);
	}
	public JPanel getBorderedPane() {
		return borderedPane;
	}
	public void addTabWillChangeListener(TabWillChangeListener l) {
		this.tabPane.addTabWillChangeListener(l);
	}
	public void removeTabWillChangeListener(TabWillChangeListener l) {
		this.tabPane.removeTabWillChangeListener(l);
	}
	public void setImage(Image img) {
		tabPane.setImage(img);
	}
	public Image getImage() {
		return tabPane.getImage();
	}
	public void setBitmapWidth(int w) {
		tabPane.setBitmapWidth(w);
	}
	public int getBitmapWidth() {
		return tabPane.getBitmapWidth();
	}
	/**
	 * The MyPanel records insertionIndex when it lies within the current tabs, and otherwise the
	 * current tab count; for example, with 3 tabs, insertionIndex 7 records position 3.
	 */
	public int addTab(String label, int insertionIndex, JTabbedPane jtp, int tabw, int tabh) {
		MyPanel mp = null;
		if (insertionIndex >=0 && insertionIndex < tabPane.getTabCount()) {
			mp = new MyPanel(insertionIndex);
		} else {
			mp = new MyPanel(tabPane.getTabCount());
		}
		return tabPane.addTab(label, insertionIndex, mp, jtp);
	}
	public int myremoveTabAt(int idx) {
		// The stored position is read before removal because afterwards idx refers to a different
		// tab or to none.
		MyPanel mp = (MyPanel)tabPane.getComponentAt(idx);
		tabPane.removeTabAt(idx);
		return mp.getPosition();
	}
	public void setFont(Font f) {
		if (tabPane != null) {
			tabPane.setFont(f);
		} else {
			super.setFont (f);
		}
	}
	public Font getFont() {
		if(tabPane == null) {
			return super.getFont();
		} else {
			return tabPane.getFont();
		}
	}
	public int getSelectedIndex() {
		return tabPane.getSelectedIndex();
	}
	public void setBitmapNumberAt(int idx, int bn) {
		tabPane.setBitmapNumberAt (idx, bn);
	}
	public void setIconAt(int idx,ImageIcon newIcon) {
		tabPane.setIconAt(idx, newIcon);
	}
	public JTabbedPane getTabbedPane() {
		return tabPane;
	}
	public String mygetTitleAt(int idx) {
		return tabPane.mygetTitleAt(idx);
	}
	public void setEnabledAt(int idx,boolean en){
		tabPane.setEnabledAt (idx, en);
	}
	public boolean isEnabledAt(int idx) {
		return tabPane.isEnabledAt(idx);
	}
	public void mysetTitleAt(int idx, String title, JTabbedPane jtp) {
		tabPane.mysetTitleAt(idx, title, jtp);
	}
	public int getTabCount(){
        return tabPane.getTabCount();	
	} 
	/**
	 * Propagates the colour to the panel, the strip, every tab's MyPanel and the content pane so
	 * that the composite matches.
	 */
	public void setBackground (Color bg) {
		if (tabPane == null) {
			super.setBackground (bg);
		} else {
			super.setBackground (bg);
			tabPane.setBackground (bg);
			for (int i= 0; i < getTabCount(); i++) {
				tabPane.getComponentAt (i).setBackground (bg);
			}
			borderedPane.setBackground (bg);
		}
	}
	public Color getBackground(){
		if(tabPane == null) {
			return super.getBackground();		
		} else {
            return tabPane.getBackground();
		}
	}
	/**
	 * Foreground goes to the strip and each tab component; the panel itself and borderedPane keep
	 * their own.
	 */
	public void setForeground (Color fg) {
		if (tabPane == null) {
			super.setForeground (fg);
		} else {
			tabPane.setForeground (fg);
			for (int i= 0; i < getTabCount(); i++) {
				tabPane.getComponentAt (i).setForeground (fg);
			}
		}
	}
	public Color getForeground(){
		if(tabPane==null) {
			return super.getForeground();
		} else {			
		    return tabPane.getForeground();
		}
	}
	public void setEnabled(boolean b){
		super.setEnabled(b);
		tabPane.setEnabled(b);
	}
	public void setVisible(boolean b){
		super.setVisible(b);
		tabPane.setVisible(b);
		borderedPane.setVisible(b);
	}
	/**
	 * Rebuilds the layout by docking the strip on the side that matches the placement, with
	 * borderedPane in the centre. For an unrecognised placement, only borderedPane is added.
	 */
	public void setTabPlacement(int tp){
		tabPane.setTabPlacement (tp);
		removeAll ();
		switch (tp) {
		case PicobolTabNative.TOP :
			add (tabPane, BorderLayout.NORTH);
			break;
		case PicobolTabNative.LEFT :
			add (tabPane, BorderLayout.WEST);
			break;
		case PicobolTabNative.BOTTOM :
			add (tabPane, BorderLayout.SOUTH);
			break;
		case PicobolTabNative.RIGHT :
			add (tabPane, BorderLayout.EAST);
			break;
		}
		add (borderedPane, BorderLayout.CENTER);
	}
	public void removeAllTabs(){
		tabPane.removeAll();
	}
	public void setMnemonicAt(int idx, int c){
		tabPane.setMnemonicAt(idx,c);
	}
	public void setDisplayedMnemonicIndexAt(int tabIndex, int mnemonicIndex){
		tabPane.setDisplayedMnemonicIndexAt(tabIndex,mnemonicIndex);
	}

	public void addMouseListener(MouseListener l){
	   if(tabPane!=null)
		   tabPane.addMouseListener(l);
	   else
		   super.addMouseListener(l);
	}
	public void removeMouseListener(MouseListener l){
		if(tabPane!=null)
			tabPane.removeMouseListener(l);
		else
			super.removeMouseListener(l);
	}

	public void addKeyListener(KeyListener kl){
		tabPane.addKeyListener(kl);
	}

	public void removeKeyListener(KeyListener kl){
		tabPane.removeKeyListener(kl);
	}
	public void addFocusListener(FocusListener fl){
		if (tabPane == null) {
			super.addFocusListener (fl);
		} else {
			tabPane.addFocusListener(fl);
		}
	}	
	public void removeFocusListener(FocusListener fl) {
		tabPane.removeFocusListener (fl);
	}
	public void requestFocus() {
		tabPane.requestFocus();
	}
	public boolean requestFocusInWindow() {
		return tabPane.requestFocusInWindow();
	}
	public void setFocusable(boolean f) {
		tabPane.setFocusable(f);
	}
	public void selectIndex(int idx) {
		tabPane.selectIndex(idx);
	}
	private int getNextEnabledTab(int fromIdx) {
		return tabPane.getNextEnabledTab(fromIdx);
	}
	private int getPreviousEnabledTab(int fromIdx) {
		return tabPane.getPreviousEnabledTab(fromIdx);
	}
	/**
	 * The arrows pick the previous or next enabled tab, and an event fires only when that tab
	 * differs from the current one. A TabChangeException thrown by a listener is swallowed, and
	 * this method makes no selection itself.
	 */
	public void keyPressed(KeyEvent e) {
		if (tabPane.isEnabled()) {
			try {
				switch (e.getKeyCode()) 	{
				case KeyEvent.VK_LEFT:
				{
					int selIdx = tabPane.getSelectedIndex();
					int newIdx = getPreviousEnabledTab(selIdx);
					if (newIdx != selIdx) {
						tabPane.fireTabWillChangeEvent(newIdx);
					}
				}
				break;

				case KeyEvent.VK_RIGHT:
				{
					int selIdx = tabPane.getSelectedIndex();
					int newIdx = getNextEnabledTab(selIdx);
					if (newIdx != selIdx) {
						tabPane.fireTabWillChangeEvent(newIdx);
					}
				}
				break;

				}
			} catch (TabChangeException ex) {
			}
		}
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
	/**
	 * Returns the panel's bounds with the height cut to the strip's button height.
	 */
	public Rectangle getButtonsBounds() {
	       Rectangle r = getBounds();
	       r.height = tabPane.getButtonsHeight();
	       return r;
	}
	public JTabbedPane getJTabbedPane(){
		return tabPane;
	}
	/**
	 * Linear search for the tab whose MyPanel holds the stored position; it returns that tab's
	 * current index, or -1, and also stops at the first null component. For example, with tabs
	 * added at positions 0, 1 and 2, after tab 1 is removed getPosition(2) returns 1.
	 */
	public Integer getPosition(Integer idx) {
        int i=0;
		while((i<tabPane.getTabCount())&&(tabPane.getComponentAt(i) != null)) {
			if (idx.intValue() == ((MyPanel)tabPane.getComponentAt(i)).getPosition()) {
				return new Integer(i);
			}
			i++;
		}
		return new Integer(-1);
	}
	public void setTextNoRotate(boolean tnr) {
		tabPane.setTextNoRotate(tnr);
	}

	/**
	 * The tooltip is set on both the strip and the content pane, so it appears over the whole
	 * composite.
	 */
	public void setToolTipText(String text)	{
		tabPane.setToolTipText(text);
		borderedPane.setToolTipText(text);
	}

    public ImageIcon toGray(Icon icon) {
    		return tabPane.toGray(icon);
    }

	public void destroy() {
	}
	public void mydoLayout() {
		tabPane.mydoLayout();
	}
	public void add(RemoteBaseGUIControl rbgc,int index, int tabindex, Hashtable childGraphics) {
	}
	public boolean modifypanels() {
		return false;
	}
	public void setActiveAccept(boolean b) {
		tabPane.setActiveAccept(b);
	}
	public void setName(String s) {
		// A name set while tabPane is still null is dropped.
		if (tabPane != null) {
			tabPane.setName (s);
		}
	}

}
