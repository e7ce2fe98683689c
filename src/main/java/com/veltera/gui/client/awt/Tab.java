/*
 * Draws a strip of titled tabs, each with an optional icon, that wraps onto more rows when the
 * tabs do not fit the width; the user picks a tab with a mouse press or the left and right arrow
 * keys. Both input paths go through setWillBeSelectionIndex, where registered listeners can veto
 * the change by throwing TabChangeException. setSelectionIndex sets the index directly and does
 * not ask the listeners. calculateRows and paint wrap tabs by the same greedy rule, so the height
 * from getSize matches what paint draws. paint also records each tab's rectangle, and mouse hit
 * testing reads those rectangles, so no click finds a tab until the strip has been painted once.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

public class Tab extends Component implements MouseListener,KeyListener {

	/**
	 * One shared instance, 2 pixels on every side, returned as-is by getInsets.
	 */
	private static final Insets insets = new Insets(2,2,2,2);
	/**
	 * Padding added to each tab's width and to the row height; half of it sits above the text
	 * baseline.
	 */
	private static final int STRING_PAD = 8; 
	/**
	 * Gap between the tab's edge and its icon, and between the icon and the title.
	 */
	private static final int IMG_PAD = 3; 

	/**
	 * Set by setFont; while it is null, getSize returns the plain component size.
	 */
	private FontMetrics metrics;
	private Vector tabs;
	/**
	 * -1 means nothing is selected; addTab sets it to 0 when it is -1.
	 */
	private int selectionIndex;
	private Vector listeners;
	
	private Color noSelBorderColor;
	private Color noSelBackground;
	private Color intTabBorderColor;
	private Color extTabBorderColor;
	
	/**
	 * Row count from the last calculateRows call; getSize multiplies it by rowHeight.
	 */
	private int rows = 1;
	private int baseline;
	/**
	 * setFont resets this from the font, and setIconAt can only raise it.
	 */
	private int rowHeight;


	/**
	 * bounds stays null until the first paint. id is the index given when the tab was added, and
	 * mouse clicks select the tab's current position instead.
	 */
	private class TabObj {
		private Rectangle bounds;
		private String title;
		private int id;
		private Image image;
		private boolean enabled;
		
		TabObj(String title, int id) {
			enabled = true;
			this.title = title;
			this.id = id;
		}
	}
	
	
	/**
	 * The component handles its own mouse and key events; setFont and setBackground here also
	 * compute the row metrics and border colours that paint needs.
	 */
	public Tab() {
		tabs = new Vector();
		listeners = new Vector();
		selectionIndex = -1;
		setFont(new Font("sansserif",Font.BOLD,12));
		setBackground(Color.lightGray);
    	addMouseListener(this);
    	addKeyListener(this);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}
	
	public void addTabWillChangeListener(TabWillChangeListener l)
    {
        listeners.addElement(l);
    }
    
    public void removeTabWillChangeListener(TabWillChangeListener l)
    {
	    listeners.removeElement(l);
	}

	/**
	 * An out-of-range index gives null instead of an exception, so the public setters and getters
	 * ignore bad indices.
	 */
	private TabObj getTabAt(int i) {
		try {
			return (TabObj)tabs.elementAt(i);
		} catch (Exception e) {
			return null;
		}
	}

	public void setTitleAt(int i, final String title) {
		TabObj tab = getTabAt(i);
		if (tab != null) {
			tab.title = title;
			repaint();
		}
	}
	
	public void setEnabledAt(int i, final boolean enabled) {
		TabObj tab = getTabAt(i);
		if (tab != null) {
			tab.enabled = enabled;
			repaint();
		}
	}
	
	public void setIconAt(int i, final Image image) {
		TabObj tab = getTabAt(i);
		if (tab != null) {
			tab.image = image;
			if (image != null) {
				// For example, a 20-pixel-high icon with rowHeight 23 raises it to 28; removing
				// the icon later does not lower it.
				rowHeight = Math.max(image.getHeight(null) + STRING_PAD, rowHeight);
			}
			repaint();
		}
	}

	public Image getIconAt(int i) {
		TabObj tab = getTabAt(i);
		return tab != null ? tab.image : null;
	}

	public String getTitleAt(int i) {
		TabObj tab = getTabAt(i);
		return tab != null ? tab.title : null;
	}
	
	/**
	 * Skips the listeners and does not check the range.
	 */
	public void setSelectionIndex(int i) {
		selectionIndex=i;
		repaint();
	}
	
	/**
	 * Listeners run in the order they were added, even when i is already selected; the first
	 * TabChangeException stops the rest and leaves the selection unchanged.
	 */
	public void setWillBeSelectionIndex(int i) {
		if (i >= 0 && i < tabs.size()) {
			TabWillChangeEvent evt = new TabWillChangeEvent(this,i);
			Enumeration en = listeners.elements();
	    	try {
				while(en.hasMoreElements()) {
				    ((TabWillChangeListener)en.nextElement()).stateWillChange(evt);
				}
				setSelectionIndex(i);
	    	} catch (TabChangeException tce) {}
		}
	}

	public int getSelectionIndex() {
		return selectionIndex;
	}
	
	public void removeAllTabs() {
		tabs.clear();
		selectionIndex=-1;
		repaint();
	}

	public int getTabCount() {
		return tabs.size();
	}

	public void removeTab(int i) {
		int len = tabs.size();
		if (i >= 0 && i < len) {
			tabs.remove(i);
			// Removing an earlier tab moves the index down by one. Removing the only
			// tab gives -1, removing the last tab selects 0, and otherwise the index stays and now
			// points at the following tab.
			if  (selectionIndex == i) {
				if (len == 1) {
					selectionIndex =-1;
				} else if ( i == (len - 1) ) {
					selectionIndex = 0;
				}
			} else if (selectionIndex > i) {
				selectionIndex--;
			}
			repaint();
		}
	}

	/**
	 * An index below 0 or past the end appends the tab; the position actually used is returned and
	 * becomes the tab's id.
	 */
	public int addTab(String title,int i) {
		if (i<0 || i>tabs.size()) {
			i=tabs.size();
		} 
		TabObj tab = new TabObj(title,i);
		tabs.add(i,tab);
		if (selectionIndex == -1) {
			selectionIndex =0;
		} 
		repaint(); 
		return i;
	}
	 
	public void addTab(String title) {
		addTab(title,tabs.size());
	}
	
    public Insets getInsets() {
	    return insets;
    }
 
    // set the font and force the metrics
	public void setFont(Font f)
	{
	    super.setFont(f);
		metrics = getFontMetrics(f);
		// For example, a font with height 15 and ascent 12 gives rowHeight 23 and baseline 16, the
		// title's y offset inside a row.
		rowHeight = (metrics.getHeight() + STRING_PAD);
		baseline = (metrics.getAscent() + STRING_PAD/2);
	}

    public Dimension getPreferredSize()
    {
        // Preferred, minimum and maximum sizes all equal getSize, whose height depends on the
        // current width.
        return getSize();
    }

    public Dimension getMinimumSize()
    {
        return getSize();
    }

    public Dimension getMaximumSize()
    {
        return getSize();
    }
    

    public Dimension getSize()
    {
        Dimension size = super.getSize();
        // Keeps the current width and replaces the height with rows times rowHeight.
        if(metrics != null) {
			calculateRows();
			size.height =rowHeight * rows;
		}
        return size;

    }

	private int getTabWidth(TabObj tab) {
		// For example, a title 30 pixels wide gives 38, or 57 with a 16-pixel icon (16 plus
		// IMG_PAD).
		int tabWidth = metrics.stringWidth(tab.title) + STRING_PAD;
		if (tab.image != null) {
			tabWidth += tab.image.getWidth(null) + IMG_PAD;
		}
        return tabWidth;
	}

	private void calculateRows() {
		int w = super.getWidth();
		Enumeration en = tabs.elements();
		int r = 1;
		for(int x = 0,i=0; en.hasMoreElements(); i++) {
			TabObj tab = (TabObj)en.nextElement();
       		int tabWidth = getTabWidth(tab);
			// The first tab never wraps, so one over-wide tab still takes row one; for example,
			// width 100 with tab widths 60, 50 and 30 gives rows 60 and 50+30, so rows becomes 2.
			if (((tabWidth + x) > w) && (i > 0)) {
                r++;
                x = tabWidth;
            } else {
                x += tabWidth;
            }
		}
		rows = r;
	}
		 

	// Do the drawing
	public void paint(Graphics g) {
		super.paint(g);
		int y = 0;
		int x = 0;
		Dimension size = getSize();
		Enumeration en = tabs.elements();
		
		
		g.setColor(extTabBorderColor);
		g.drawLine(size.width-1,size.height-1,size.width-1,size.height-1);
		g.setColor(intTabBorderColor);
		g.drawLine(size.width-2,size.height-2,size.width-2,size.height);
		int i = 0;
		while(en.hasMoreElements()) {
			TabObj tab = (TabObj)en.nextElement();
			int w = getTabWidth(tab);
		    // Same wrap rule as calculateRows, so the rows drawn match the height getSize
		    // reported.
		    if (((w + x) > size.width) && (i > 0)) {
		        x = 0;
		        y += rowHeight;
		    }
			// location2Tab tests mouse presses against these rectangles.
			tab.bounds=new Rectangle(x,y,w,rowHeight);
			if (selectionIndex == i) {
				// A selected tab keeps the component background unless it or the component is
				// disabled, which sets it apart from the darker unselected tabs.
				if (!isEnabled() || !tab.enabled) {
					g.setColor(Color.lightGray);
					g.fillRect(x,y+1,w-1,rowHeight-2);
				}
				g.setColor(noSelBorderColor);
				g.drawLine(x,y+1,x,y + rowHeight-2);
				
				
				g.setColor(extTabBorderColor);
				g.drawLine(x + w,y+1,x+w,y + rowHeight - 2);
				
				if (tab.image != null) {
					g.drawImage(tab.image,x+IMG_PAD,y+IMG_PAD,null);
				}
				g.setColor(!isEnabled() || !tab.enabled ? Color.gray : getForeground());
				
				// The title starts IMG_PAD in, moved past the icon and a second IMG_PAD when there
				// is an icon.
				int xx = x+IMG_PAD;
				if (tab.image != null) {
					xx+=tab.image.getWidth(null) + IMG_PAD;
				}
				g.drawString(tab.title,xx,y + baseline);
			} else {
				g.setColor(!isEnabled() || !tab.enabled ? Color.gray : noSelBackground);
				g.fillRect(x,y+1,w-1,rowHeight-2);
				g.setColor(noSelBorderColor);
				// Unselected borders start IMG_PAD below the row top, while the selected tab's
				// start one pixel below it, so the selected tab looks raised.
				g.drawLine(x,y+IMG_PAD,x ,y + rowHeight-2);
				g.setColor(extTabBorderColor);
				g.drawLine(x + w - 1,y+IMG_PAD,x+w-1,y + rowHeight - 2);
				g.setColor(intTabBorderColor);
				g.drawLine(x+w-2,y+IMG_PAD+1,x+w-2,y + rowHeight - 2);
				
				if (tab.image != null) {
					g.drawImage(tab.image,x + IMG_PAD,y + IMG_PAD,null);
				}
				g.setColor(!isEnabled() || !tab.enabled ? Color.lightGray : getForeground());
				int xx = x+IMG_PAD;
				if (tab.image != null) {
					xx+=tab.image.getWidth(null) + IMG_PAD;
				}
				g.drawString(tab.title,xx,y+baseline);
			}
			x += w;
			i++;
		}
		g.setColor(noSelBorderColor);
		// After the loop, x holds the right end of the last tab, so this draws the bottom border
		// from there to the edge.
		g.drawLine(x,size.height-1,size.width-2,size.height-1);
    }
    public void setBackground(Color c) {
    	super.setBackground(c);
    	// Each border colour is one darker step than the previous one; the highlight border is two
    	// brighter steps above the background.
    	noSelBackground = c.darker();
    	intTabBorderColor = noSelBackground.darker();
    	extTabBorderColor = intTabBorderColor.darker();
    	noSelBorderColor = c.brighter().brighter();
    }

    public void mouseClicked(MouseEvent me) {}

	public void mouseEntered(MouseEvent me) {}

	public void mouseExited(MouseEvent me) {}

	private TabObj location2Tab(int x,int y) {
		Enumeration en = tabs.elements();
		while(en.hasMoreElements()) {
			TabObj tab = (TabObj)en.nextElement();
			// A tab that has not been painted has null bounds and cannot be hit.
			if (tab.bounds != null && tab.bounds.contains(x,y)) {
				return tab;
			}
		}
		return null;
	}

	public void mousePressed(MouseEvent me) {
		int x = me.getX();
		int y = me.getY();
		TabObj tab = location2Tab(x,y);
		// Pressing the current tab or empty space does nothing, not even request focus.
		if (tab == null || tabs.indexOf(tab) == selectionIndex) {
			return;
		}
		// Focus is requested before the enabled checks, so pressing a disabled tab still moves
		// keyboard focus here.
		requestFocus();		
		if (isEnabled() && tab.enabled) {
			setWillBeSelectionIndex(tabs.indexOf(tab));
		}
	}

	public void mouseReleased(MouseEvent me) {}
	
	private int getNextEnabledTab(int pos) {
   		// Walks forward with wraparound from the tab after pos, stopping at the first enabled tab,
   		// or at pos itself if no other tab is enabled; for example, with 4 tabs, pos 3 and tab 0
   		// disabled, it tries 0 and returns 1.
   		int newPos = pos+1;
		while(true) {
			if (newPos == getTabCount()) {
				newPos = 0;
			}
			if (newPos == pos || getTabAt(newPos).enabled) {
				break;
			}
			newPos++;
		}
		return newPos;
	}

	private int getPreviousEnabledTab(int pos) {
   		// From pos 0 this wraps to the last tab, then walks backwards like getNextEnabledTab.
   		int newPos = pos-1;
		while(true) {
			if (newPos == -1) {
				newPos = getTabCount()-1;
			}
			if (newPos == pos || getTabAt(newPos).enabled) {
				break;
			}
			newPos--;
		}
		return newPos;
	}

    public void keyPressed(KeyEvent e) {
    	switch(e.getKeyCode()) {
    	case KeyEvent.VK_RIGHT :
    		if (isEnabled()) {
	    		int newIndex = getNextEnabledTab(selectionIndex);
	    		// With no other enabled tab, the search returns the same index and the key is
	    		// ignored.
	    		if (newIndex != selectionIndex) {
	    			setWillBeSelectionIndex(newIndex);
	    		}
    		}
    		break;
    	case KeyEvent.VK_LEFT :
    		if (isEnabled()) {
	    		int newIndex = getPreviousEnabledTab(selectionIndex);
	    		if (newIndex != selectionIndex) {
	    			setWillBeSelectionIndex(newIndex);
	    		}
    		}
    		break;
    	
    	}
    }
    public void keyReleased(KeyEvent e) {
    }
    public void keyTyped(KeyEvent e) {
    }
    
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if(visible) {
			repaint();
        }
        
    }
	
}
