/*
 * Lays out tabs as a vertical accordion on a null layout. Each tab is a child panel made of a
 * fixed-height title button over a content panel, stacked BTN_HEIGHT apart, and the open tab's
 * content fills the space the other title bars leave. Children are kept in reverse order, so tab
 * index i sits at component position childCount - i - 1, and later tabs are painted above earlier
 * ones. addTab and removePanel rebuild positions and ids, setChildVisible slides title bars
 * between the old and new open tab, and setBounds re-places everything from the stored WIDTH and
 * HEIGHT. Controls sent to a tab that does not exist yet are queued by add and placed when addTab
 * creates that tab.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *	Jack-knife presentation panel
 *	To utilize the extra space, the remaining panels and their content expand
 */

public class TabAccordion extends JPanel implements PicobolTabInterface
                                                    {

  private static final long serialVersionUID = 0L;
  /**
   * Height of every title bar; it is also the vertical step between stacked tabs and part of each
   * slide distance.
   */
  private static final int BTN_HEIGHT = 25;
  /**
   * These are per instance and hold the size from the latest setBounds call. Every child size
   * computation reads them.
   */
  private int WIDTH = 0;
  private int HEIGHT = 0;
  private Image image;
  private int bitmapWidth;
  /**
   * Maps a tab index to its strip number, so setImage can rebuild every tab icon when the strip
   * image changes.
   */
  private Hashtable bitmapNumbers = new Hashtable();
  private Vector tabWillChangeListeners = new Vector();
  private boolean relativeoffset;
  /**
   * Deferred add requests whose tab index was out of range when add was called; addTab drains the
   * matching ones.
   */
  private Vector addtabidxvect;
  /**
   * Number of tabs; it also drives the reversed mapping from tab index to component position.
   */
  private int childCount;
  private int selectedIndex;
  /**
   * Remembered so that tabs created later by addTab get the same colors.
   */
  private Color bg;
  private Color fg;
  
  /**
   * One remembered key listener, attached to every child created after it was registered.
   */
  private KeyListener kl;
  /**
   * True while a slide is running; getMovingComponents reports it so that title clicks are ignored
   * mid-slide.
   */
  private boolean movingcomponents = false;
  private boolean repaintingcomponents = false;
  /**
   * childCount is still zero when this initializer runs, so visibleIndex starts at -1.
   */
  private int visibleIndex = childCount-1;
  private String name;

  // Panel with a special layout
  public TabAccordion(boolean multiline, boolean relativeoffset, 
                        boolean nativestyle) {
    // When true, intadd and convertXY leave control coordinates untouched.
    this.relativeoffset = relativeoffset;

    if (!nativestyle)
      setBorder(BorderFactory.createLoweredBevelBorder());
    // No layout manager: every child is placed by explicit setBounds calls.
    setLayout(null);
    setOpaque(false);

    if (childCount > 0) {
      int h = 0;
      int j = 0;
      int w =0;
      ChildPanel2 child = null;
      int childpanel2height =  ((HEIGHT - 1) - ((childCount - 1) * BTN_HEIGHT)) ;
      for (j = 0; j < childCount; j++) {
        child = new ChildPanel2(j + 1, null, this, name);
        add(child);
        child.setBounds(2, h + 1, WIDTH - 4, childpanel2height);
        if (kl != null)
          child.addKeyListener(kl);
        if (j < childCount - 1)
          h += BTN_HEIGHT;
      }//for
    	setZOrder();
    }//if childcount
  }

  /**
   * Records the new size, then re-places the children through repaintPanel on an IsguiWorker, but
   * only once at least one tab exists.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    WIDTH = width;
    HEIGHT = height;
    if(childCount > 0){
      new IsguiWorker(false) {
     public void launch() {  
      repaintPanel();
     }
    }.start();
    }
    doLayout();
  }
  /**
   * Opens the tab without force, so the slide is posted to the event thread and runs after this
   * call returns.
   */
  public void selectIndex(int idx) {
    selectedIndex = idx;
    setChildVisible(idx);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public boolean isEnabledAt(int idx) {
    // Tab index is reversed into a component position: with 3 tabs, tab 0 is component 2. An
    // out-of-range index gives null from getComponent and so false.
    Object obj = getComponent(childCount - idx - 1);
    return (obj != null && obj instanceof ChildPanel2) ? ((ChildPanel2)obj).isEnabled() : false;
  }

  public void setEnabledAt(int idx, boolean en) {
    Object obj = null;
    obj = getComponent(childCount - idx - 1);
    if (obj != null && obj instanceof ChildPanel2)
      ((ChildPanel2)obj).setEnabled(en);

    repaint();
  }

  public void setAlignmentAt(int idx, String a) {
    Object obj = null;
    obj = getComponent(childCount - idx - 1);
    if (obj != null && obj instanceof ChildPanel2)
      ((ChildPanel2)obj).setAlignment(a);
    repaint();
  }

  public int getTabCount() {
    return childCount;
  }

  public void setMnemonicAt(int idx, int c) {}

  public void setDisplayedMnemonicIndexAt(int tabIndex, int mnemonicIndex) {}

  /**
   * Mouse listeners are not registered on this panel or its children.
   */
  public void addMouseListener(MouseListener l) {}

  public void removeMouseListener(MouseListener l) {}

  /**
   * The listener is stored so addPanel can attach it to later tabs; each current child passes it
   * on to its title button and content panel.
   */
  public void addKeyListener(KeyListener kl) {
    super.addKeyListener(kl);
  	this.kl = kl;
    Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      c[j].addKeyListener(kl);
  }

  public void removeKeyListener(KeyListener kl) {
    super.removeKeyListener(kl);
  	// Only one listener is remembered, so any removal clears it, whichever listener is passed.
  	this.kl = null;
  	Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
	  c[j].removeKeyListener(kl);
  }

  public void addTabWillChangeListener(TabWillChangeListener l) {
    tabWillChangeListeners.addElement(l);
  }

  public void removeTabWillChangeListener(TabWillChangeListener l) {
    tabWillChangeListeners.remove(l);
  }

  /**
   * Rebuilds the icon of every tab that has a strip number; a null image clears those icons
   * instead.
   */
  public void setImage(Image img) {
    image = img;
	  for (Iterator i = bitmapNumbers.keySet().iterator(); i.hasNext();) {
	    Integer k = (Integer)i.next();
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

  public int myremoveTabAt(int idx) {
    // removePanel takes a 1-based position, so tab 0 becomes 1.
    removePanel(idx+1);
    return idx;
  }
    
  /**
   * Cuts strip number strip (1-based) out of the stored image at bitmapWidth; a strip of zero or
   * less, or a null cut, gives null.
   */
  public ImageIcon getIcon(int strip) {
    if (strip > 0) {
      Image imageStrip = ScreenUtility.getImage(bitmapWidth, -1, image, strip);
      if (imageStrip != null)
      return new ImageIcon(imageStrip);
    return null;
    }
  return null;
  }

  /**
   * A positive number is recorded for later setImage calls, while zero or less drops the entry; in
   * that case getIcon returns null and the icon is cleared.
   */
  public void setBitmapNumberAt(int idx, int bn) {
    if (bn > 0) {
      bitmapNumbers.put(new Integer(idx), new Integer(bn));
    } else {
      bitmapNumbers.remove(new Integer(idx));
    }
    setIconAt(idx, getIcon(bn));
    }

  public void setIconAt(int idx, ImageIcon newIcon) {
    Object obj = null;
    obj = getComponent(childCount - idx - 1);
    if (obj != null && obj instanceof ChildPanel2){
        ( (ChildPanel2) obj).setIcon(newIcon);
    }
  }

  /**
   * Returns an empty string for a missing tab or a null button text, never null.
   */
  public String mygetTitleAt(int idx) {
    String Return ="";
    Object obj = null;
    obj = getComponent(childCount - idx - 1);
    if (obj != null && obj instanceof ChildPanel2) {
        Return = ( (ChildPanel2) obj).getTitleAt();
    }
    if (Return == null)
      Return = "";
    return Return;
  }
  
  public void mysetTitleAt(int idx, String title, JTabbedPane jtp) {
    Object obj = null;
    obj = getComponent(childCount - idx - 1);
    if (obj != null && obj instanceof ChildPanel2) {
     ( (ChildPanel2) obj).setTitleAt(title);
    }
  }
  public void setTabPlacement(int tp) {}

  public void removeAllTabs() {
    // Resets the count along with removing the children so the reversed index mapping stays
    // consistent.
    childCount = 0;
  	removeAll();
  }

  public JTabbedPane getJTabbedPane(){
    return null;
  }
  
  public Integer getPosition(Integer idx){
    return new Integer(-1);
  }
  
  public void setTextNoRotate(boolean tnr) {}

  /**
   * Casts every child, relying on addPanel adding only ChildPanel2 instances; the tip lands on
   * each title button.
   */
  public void setToolTipText(String text) {
    super.setToolTipText(text);
  	Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      ((ChildPanel2)c[j]).setToolTipText(text);
  }

  /**
   * Returns a grayed copy only for ImageIcon input; any other Icon gives null.
   */
  public ImageIcon toGray(Icon icon) {
    if (icon instanceof ImageIcon) {
      return new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)icon).getImage()));
    }
return null;
  }

  /**
   * Indices outside 0..getTabCount()-1 are dropped silently. Listeners run in registration order,
   * and a TabChangeException from one stops the rest and reaches the caller.
   */
  public void fireTabWillChangeEvent(int i) throws TabChangeException{
    if(i >=0 && i < getTabCount()){
      TabWillChangeEvent evt = new TabWillChangeEvent(this, i);
      for (Enumeration e = tabWillChangeListeners.elements(); e.hasMoreElements(); ) {
        TabWillChangeListener l = (TabWillChangeListener)e.nextElement();
        l.stateWillChange(evt);
      }
    }
  }

public void mydoLayout(){
	}

  // Override
  public void setBackground(Color bg) {
    // Stored so addTab passes it to new tabs, then pushed to each child, which colors its title
    // and content panels too.
    this.bg = bg;
  	super.setBackground(bg);
    Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      ((ChildPanel2)c[j]).setBackground(bg);
  }

  // Override
  public void setForeground(Color fg) {
    this.fg = fg;
  	super.setForeground(fg);
    Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      ((ChildPanel2)c[j]).setForeground(fg);
  }

  public void destroy() {
  }  
  /**
   * Empties each child's title and content panels before removing the children themselves.
   */
  public void destroy(Hashtable childGraphics) {
    Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      ((ChildPanel2)c[j]).removeAll();
    removeAll();
  }
  
  /**
   * Forwards presses to the remembered listener, if any.
   */
  public void keyPressed(KeyEvent e) {
    if(kl != null)
      kl.keyPressed(e);
  }
  public void keyReleased(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}
  
  /**
   * Controls with no component are ignored. A tab index not yet present is queued rather than
   * rejected, and addTab adds it once that tab is created.
   */
  public void add(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics) {
    if (rbgc == null || rbgc.getComponent() == null)
      return;
    if(tabindex >=0 && tabindex < this.getTabCount())
      intadd(rbgc, index, tabindex, childGraphics);
    else{
      if(addtabidxvect == null)
         addtabidxvect = new Vector();
      addtabidxvect.add(new Rbgctotabidx(rbgc, index, tabindex, childGraphics));
    }
  }
  private void intadd(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics) {
  	MyPanel panel = null;
  	LayoutManager lm = null;

  	// Converts the tab index to a component position before fetching the content panel; a missing
  	// panel makes the whole call a no-op.
  	if ((panel = getMyAccordionPanel(getTabCount()-1-tabindex)) != null) {
      Component c = (Component)rbgc.getComponent();
      // Unless offsets are relative, the control's location is turned into content-panel
      // coordinates. The accordion origin comes from the VelteraLayout's original bounds when the
      // parent uses one, else from the current location.
      if (!relativeoffset) {
        Point p = getLocation();
        if (rbgc.getParentWindow() != null && 
            (lm = rbgc.getParentWindow().getLayout()) != null &&
            (lm instanceof VelteraLayout)) {
            
          VelteraLayout.LayoutData lData = 
            ((VelteraLayout)lm).getLayoutData(this);
          if (lData != null)
            p = new Point(lData.getOrigBounds().x,lData.getOrigBounds().y);
        }
        // Example: control at (120, 250), accordion at (100, 150), panel at (2, 50) gives x = 120
        // - 102 = 18 and y = 250 - 200 + 5 - 25 = 30.
        Point pmp = panel.getLocation();
	      Point pc = c.getLocation();
	      pc.y -= (pmp.y + p.y);
	      pc.x -= (pmp.x + p.x);
        pc.y += 5;
	      if (tabindex >= 0) 
	        pc.y -= BTN_HEIGHT;
        // Move the children based on layout manager
        if (rbgc.getParentWindow() != null && 
                    (lm = rbgc.getParentWindow().getLayout()) != null) {
          if (lm instanceof VelteraLayout) {
              VelteraLayout.LayoutData lData = 
                ((VelteraLayout)lm).getLayoutData(c);
              rbgc.alreadyloc = true;
              if (lData != null)
                rbgc.setLocation(pc.x, pc.y, false);
              else
                c.setLocation(pc);
          }
        }
        else
          c.setLocation(pc);
      } // end of  if (!relativeoffset) 

	 	  // Keeps content-panel children ordered: a control already present stops the call,
	 	  // otherwise it is inserted before the first one shouldInsertBefore picks, or at the end.
	 	  int i=0;
      RemoteBaseGUIControl crbgc = null;
      Component[] controls = panel.getComponents();
      for(i=0; i<controls.length; i++) {
        if(controls[i] == rbgc.getComponent())
          return;
        crbgc = (RemoteBaseGUIControl) childGraphics.get(controls[i]);
        if(RemoteDisplayWindow.shouldInsertBefore(rbgc, crbgc))
          break;
      }
  	  panel.add(c, i);
	  }
  }

  public Container getPanelAt(int tabIndex) {
    // The index is handed straight to getMyAccordionPanel, which reads it as a component position.
    return getMyAccordionPanel(tabIndex);
  }

  // Return the content panel of the child at the given component index
  private MyPanel getMyAccordionPanel(int tabindex) {
    Object obj = null;
    obj = getComponent(tabindex);
    if (obj != null && obj instanceof ChildPanel2) {
      return ((ChildPanel2)obj).getMyAccordionPanel();
    }
   return null;  
  }
    
  /**
   * Clears the stored original size so each VelteraLayout recomputes from the current container.
   */
  protected void resetLayoutManager() {
    MyPanel mp;
    LayoutManager lm;
    // Walking positions 0..count-1 reaches every tab, since the reversed mapping is one-to-one.
    for (int i = 0; i < getTabCount(); i++) {
    	if ((mp = getMyAccordionPanel(i)) != null &&
          (lm = mp.getLayout()) instanceof VelteraLayout) {
          ((VelteraLayout)lm).setOriginalContainerSize(null);
    	}
    }
  }
  public void doLayout(){
      new IsguiWorker(false) {
     public void launch() {
    
       // TabAccordion.super reaches JPanel's doLayout; a plain doLayout() call here would start
       // another worker.
       TabAccordion.super.doLayout();
     }
    }.start();
  }

  /**
   * Applies the same origin shift as intadd to pc in place and returns it. origBoundsLayout
   * replaces the current location when given, and pc is unchanged with relative offsets or no
   * panel at that component position.
   */
  public Point convertXY(String name, Point pc, int tabindex, Rectangle origBoundsLayout) {
    MyPanel panel = null;
    int tabcount = getTabCount();
    if (tabindex < tabcount) {
      if((panel = getMyAccordionPanel(tabindex)) != null && !relativeoffset) {
        Point p = getLocation();
        if (origBoundsLayout != null)
          p =  new Point(origBoundsLayout.x, origBoundsLayout.y);
          Point pmp = panel.getLocation();
          pc.y -= (pmp.y + p.y);
          pc.x -= (pmp.x + p.x);
          pc.y += 5;
          if (tabindex >= 0)
            pc.y -= BTN_HEIGHT;
      }
    }
    return pc;
  }

  public boolean modifypanels() {
    return false;
  }
  
  public void setActiveAccept(boolean b){}
  
  public JPanel getBorderedPane() {return null;}
  
  public JTabbedPane getTabbedPane(){
    return null;
  }

  public int addTab(String label, int insertionIndex, JTabbedPane jtp,
                      int tabw, int tabh) {
    // Forces the last tab open first so every existing child is at its stacked position before
    // addPanel reshuffles them.
    if (childCount > 1 && getVisibleIndex() != childCount-1)
      setChildVisible(childCount-1, true);
    // Incremented before addPanel, which sizes children from the new count.
    childCount++;
    /* If a valid insertionIndex is found, the new tab is added
    * in that position. Otherwise the tab is added to the end of
    * the list of existing tabs
    */
    if (insertionIndex >= 0 && insertionIndex < getTabCount())
      addPanel(insertionIndex + 1, label, tabw, tabh, bg, fg);
    else {
      // An out-of-range insertionIndex appends: addPanel gets the new count as its 1-based
      // position, and the returned index becomes count - 1.
      addPanel(getTabCount(), label, tabw, tabh, bg, fg);
      insertionIndex = getTabCount()-1;
    }
    setChildVisible(selectedIndex, true);

    // After layout, queued controls aimed at exactly the new tab are placed and taken out of the
    // queue through the iterator, so the rest stay queued.
    if (addtabidxvect != null) {
      doLayout();
      ListIterator ctlLI = addtabidxvect.listIterator(0);
      Rbgctotabidx ri = null;
      while(ctlLI.hasNext()){
        ri = (Rbgctotabidx)ctlLI.next();
        if(ri != null && ri.getTabIndex() == insertionIndex &&
            ri.getTabIndex() < this.getTabCount() ) {
          intadd(ri.getRbgc(), ri.getIndex(), ri.getTabIndex(), ri.getChildGraphics());
          ctlLI.remove();
        }
      }  
    }
    return insertionIndex;
  }

  /**
   * idx is a 1-based tab position and childCount must already include the new tab.
   */
  public void addPanel(int idx, String label, int tabw, int tabh, Color bg, Color fg) {
    // Each child spans the whole height less the other tabs' title bars: HEIGHT 301 with 3 tabs
    // gives 300 - 50 = 250.
    int childpanel2height = ((HEIGHT - 1) - ((childCount - 1) * BTN_HEIGHT)) ;
  	Object obj = null;
  	ChildPanel2 child = null;
    int count = getComponentCount();
    int addchildh = 0;
    int j = 0;
    // Existing children at positions below childCount - idx hold later tabs. They move down one
    // bar, since old id times BTN_HEIGHT equals new id minus one times BTN_HEIGHT, and they are
    // renumbered. The others only take the new size.
    for (j = 0; j < childCount - 1; j++) {
      obj = null;
      child = null;
      if (j < count)
          obj = getComponent(j);
      if (obj != null && obj instanceof ChildPanel2) {
        child = (ChildPanel2)obj;
        int childbounds_y = child.getid() * BTN_HEIGHT;
        if (j < (childCount-idx)) {
          child.setBounds(2, childbounds_y, (WIDTH-4), childpanel2height);
          child.setid(childCount-j);
        }
        else {
          child.setPreferredSize(new Dimension(WIDTH-4, childpanel2height)); 
          child.setSize(new Dimension(WIDTH-4, childpanel2height)); 
        }
        child.validate();
      }
      // The new child's top is (idx - 1) bars down; for idx 1 the loop never reaches this and
      // addchildh stays 0.
      if(j == (childCount-idx))
        addchildh = ((idx -1) * (BTN_HEIGHT));
    }//for
    // insert the new panel at the inversely corresponding position, with respect the z-order
    // and not vice versa
    child = new ChildPanel2(idx, label, this, name);
    // Position childCount - idx keeps the reversed mapping. Swing draws lower positions on top, so
    // later tabs overlap earlier ones.
    add(child,(childCount-idx));
    child.setBounds(2,  addchildh, WIDTH -4, childpanel2height); 
    // The content panel gets the caller's tab size, not the child's.
    child.getMyAccordionPanel().setSize(tabw, tabh);

    if (bg != null) {
      child.setBackground(bg);
      child.getMyAccordionPanel().setBackground(bg);
    }
    if (fg != null) {
      child.setForeground(fg);
      child.getMyAccordionPanel().setForeground(fg);
    }

    if (kl != null)
      child.addKeyListener(kl);    
    child.validate();

    // Marks the last tab as open, matching the stacked positions just set.
    visibleIndex = (childCount-1);
    validate();
  }//addPanel

  public void removePanel(int idx) {
    // Forces the last tab open first so positions are the plain stacked ones before bars are
    // shifted up.
    if (childCount > 1 && getVisibleIndex() != childCount-1)
      setChildVisible(childCount-1, true);
  	Object obj = null;
  	// Nothing happens with no tabs or a position past the last one.
  	if(childCount==0 || idx > childCount)
  		return;
  	else {
    // With one tab, its child is hidden and removed directly and no re-placing is needed.
    if(childCount==1) {
      if(getComponentCount()==1) {
        obj = getComponent(0);
        if (obj != null && obj instanceof ChildPanel2) {
          ((ChildPanel2)obj).setVisible(false);
          remove(0);
        } 
      }
      childCount--;
      validate();
      return;
    }
    // Height for one fewer tab: HEIGHT 301 going from 3 to 2 tabs gives 300 - 25 = 275.
    int childpanel2height = ((HEIGHT - 1) - ((childCount - 2) * BTN_HEIGHT)) ;
    ChildPanel2 child = null;
    int j = 0;
    // Remove the panel selected by idx
    if(idx>0 && idx <= childCount) {
      // 1-based idx maps to component position childCount - idx.
      remove(childCount-idx);
      int count = getComponentCount();
      // Reorder the remaining components
      for (j = 0; j <= count; j++) {
        obj = null;
        child = null;
        if (j < count)
          obj = getComponent(j);
        if (obj != null && obj instanceof ChildPanel2) {
          child = (ChildPanel2)obj;
          // Children at positions up to count - idx hold later tabs: they move up one bar and are
          // renumbered count - j. The rest are only resized.
          if (j <= (count-idx)) {
            child.setBounds(2, child.getBounds().y - BTN_HEIGHT, WIDTH-4, childpanel2height);
            child.setid(count-j);
          }
          else {
            child.setPreferredSize(new Dimension(WIDTH-4, childpanel2height)); 
            child.setSize(new Dimension(WIDTH-4, childpanel2height)); 
          }
          child.validate();
        }
      }//for
    }//if
    childCount--;
    visibleIndex = (childCount-1);
    validate();
    }
  }//removePanel

   /**
    * Re-places every child from its id and the open tab. Tabs up to visibleIndex sit (id - 1) bars
    * down, and later tabs drop below the open content. With HEIGHT 301, 3 tabs and tab 0 open, the
    * height is 250 and tops are 0, 250 and 275.
    */
   public synchronized void repaintPanel(){
    int childpanel2height = ((HEIGHT - 1) - ((childCount - 1) * BTN_HEIGHT)) ;
  	Object obj = null;
  	ChildPanel2 child = null;
    int count = getComponentCount();
    
    // Raised for the duration so getMovingComponents blocks title clicks while children are being
    // re-placed.
    repaintingcomponents = true;
    for (int i = childCount-1, j=0; i >= 0 && j< childCount; i--, j++) {
      obj = null;
      child = null;
      if (j < count)
        obj = getComponent(i);
      if (obj != null && obj instanceof ChildPanel2) {
        child = (ChildPanel2)obj;
        int childbounds_y = (child.getid() - 1) * BTN_HEIGHT;
        if (j > visibleIndex)
          childbounds_y += (childpanel2height - BTN_HEIGHT);
        child.setBounds(2, childbounds_y, WIDTH-4, childpanel2height);
        child.validate();
        child.getControlPanel().validate();
        child.doLayout();
      }
    }//for
    validate();
    repaintingcomponents = false;
  }//repaintPanel

  /**
   * True during a slide or a repaintPanel pass.
   */
  public boolean getMovingComponents() {
    return movingcomponents || repaintingcomponents;
  }
  
  public int getVisibleIndex() {
    return visibleIndex;
  }

  public void setremovePanel(int rp) {}
  public void setaddPanel(int rp) {}

  /**
   * Gives position j the z-order c.length - 1 - j, reversing the current stacking order of all but
   * the last child.
   */
  private void setZOrder() {
  	Component[] c = getComponents();
    for (int j = 0; j < c.length-1; j++) 
      setComponentZOrder(c[j], c.length - 1 -j);
  }

  public void setChildVisible(int indexToOpen) {
  	setChildVisible(indexToOpen, false);
  }
  
  /**
   * Hides the open tab's content, slides the title bars lying between the old and new open tab,
   * then shows the selected tab's content, or the new open tab's if nothing is selected.
   */
  public void setChildVisible(int indexToOpen, boolean force) {
    MyPanel panel = null;
    if (visibleIndex >= 0 && childCount > 0) {
      if((panel = getMyAccordionPanel(getTabCount()-1-visibleIndex)) != null)
        panel.setVisible(false);
  	}
    int[] indices = new int[0];
    int travelLimitH = 0;
    int travelLimitW = 0;

    // Opening a later tab moves tabs visibleIndex+1..indexToOpen up by the content height: a
    // 250-pixel child gives 25 - 250 = -225. Opening an earlier tab moves
    // indexToOpen+1..visibleIndex down by the same amount. Equal indices give an empty list and no
    // slide.
    if (visibleIndex < indexToOpen) {
      travelLimitH = BTN_HEIGHT - getComponent(visibleIndex).getHeight();
      travelLimitW = BTN_HEIGHT - getComponent(visibleIndex).getWidth();
      int n = indexToOpen - visibleIndex;
      indices = new int[n];
      for (int j = visibleIndex, k = 0; j < indexToOpen; j++, k++) {
        indices[k] = j + 1;
      }//for
    }//if
    else if(visibleIndex > indexToOpen) {
      travelLimitH = getComponent(visibleIndex).getHeight() - BTN_HEIGHT;
      travelLimitW = getComponent(visibleIndex).getWidth() - BTN_HEIGHT;
      int n = visibleIndex  - indexToOpen;
      indices = new int[n];
      for (int j = indexToOpen, k = 0; j < visibleIndex; j++, k++) {
        indices[k] = j + 1;
      }//for
    }//if 
    movePanels(indices, travelLimitH, travelLimitW, force);
    // Updated at once, even when the slide is still queued on the event thread.
    visibleIndex = indexToOpen;
    panel = null;
	  if (selectedIndex >=0)
      panel = getMyAccordionPanel(getTabCount()-1-selectedIndex);
    else
      panel = getMyAccordionPanel(getTabCount()-1-visibleIndex);
    if (panel != null)
      panel.setVisible(true);
  }//setChildVisible


  /**
   * With force the slide runs on the calling thread and is finished on return; otherwise it is
   * posted to the event thread and this method returns at once. movingcomponents stays true until
   * the slide ends, and title button clicks are ignored meanwhile.
   */
  private void movePanels(final int indices[], final int travelH, final int travelW, 
                            final boolean force) {
    movingcomponents = true;
    if(force) {
       intmovePanels(indices, travelH, travelW, force);
    }
    else {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        intmovePanels(indices, travelH, travelW, force);
      }
    });
    }
  }

  /**
   * Moves each listed tab, given by tab index and mapped to its component position, one pixel per
   * step. For -225, count runs from -225 up to 0, giving 225 upward steps. A positive travel runs
   * from 0 up to travel, moving downward.
   */
  private void intmovePanels(final int indices[], final int travelH, final int travelW, 
                               final boolean force) {
    int travel = travelH;
  	Component[] c = getComponents();
    int delta = 1;
    int limit = (travel > 0) ? travel : 0;
    int count = (travel > 0) ? 0 : travel;
    int dxy = (travel > 0) ? delta : -delta;
    while (count < limit) {
      for (int j = 0; j < indices.length; j++) {
        int index = c.length - 1 - indices[j];
        Point p = c[index].getLocation();
        p.y += dxy;
        c[index].setLocation(p.x, p.y);
      }//for
      repaint();
      count += delta;
    }//while
    if (count < limit - 1) {
      for (int j = 0; j < indices.length; j++) {
          int index = c.length - 1 - indices[j];
            Point p = c[index].getLocation();
            p.y += (limit - count - 1);
            c[index].setLocation(p.x, p.y);
        }//for
         repaint();
    }//if 
    movingcomponents = false;
  }//movePanels


  /**
   * Sends focus to the open tab's title button.
   */
  public void requestFocus(){
    Object obj = null;
    obj = getComponent(childCount-1-visibleIndex);
    if (obj != null && obj instanceof ChildPanel2) {
        ( (ChildPanel2) obj).requestFocus();
    }
  }
  
  public boolean requestFocusInWindow(){
    Object obj = null;
    obj = getComponent(childCount - 1 - visibleIndex);
    if (obj != null && obj instanceof ChildPanel2) {
        return ( (ChildPanel2) obj).requestFocusInWindow();
    }
    return false;
  }
    
  /**
   * Prints each child's position, id, z-order, placeholder label and bounds to standard output.
   */
  private void debugpanels(String s) {
    Component[] c = getComponents();
    for (int j = 0; j < c.length; j++) 
      System.out.println(s + 
            " j [" + j + "] id ["	+ ((ChildPanel2)c[j]).getid() + 
            "] zo [" + getComponentZOrder(c[j]) + 
            "] txt [" + ((ChildPanel2)c[j]).getid() +
            "] txt [" + ((ChildPanel2)c[j]).gettitlebutton() + 
            "] [" + c[j].getBounds() + "]");
  }

  /**
   * Returns null for an out-of-range position instead of throwing, which the null checks
   * throughout this class rely on.
   */
  public Component getComponent(int idx) {
    if (idx >= 0 && idx < getComponentCount())
      return super.getComponent(idx);
    else
      return null;
  }
  
// inner class implementing the content panel of each child panel
  private class MyPanel extends JPanel {
    /**
     * Mirrors the 1-based id of the owning child panel.
     */
    private int id;
    public MyPanel(int id) {
      this.id = id;
    }
    public int getid() {
      return id;
    }
    public void setid(int id) {
      this.id = id;
    }
  }

// inner class implementing a child panel containing a button control
// to define each panel
  private class ChildPanel2 extends JPanel {
    int id;
    ControlPanel2 cp2;
    MyPanel jp;
    /**
     * Title bar on top and content panel filling the rest; content starts hidden until
     * setChildVisible shows it.
     */
    public ChildPanel2(int id, String label, 
                         TabAccordion parent, String name){
      super();
      this.id = id;
      setLayout(new BorderLayout());
      add(cp2 = new ControlPanel2(id, parent, label !=null ? label : "", name), BorderLayout.PAGE_START);
      add(jp = new MyPanel(id));
      jp.setLayout(null);
      jp.setVisible(false);
    } 

    public int getid() {
      return id;
    }

    /**
     * Keeps the id in step on all three panels, because the title button derives its tab index
     * from it.
     */
    public void setid(int id) {
      this.id = id;
      cp2.setid(id);
      jp.setid(id);
    }
    
    /**
     * Builds a label from the id only; it does not read the button text.
     */
    public String gettitlebutton(){
      return "LABEL "+id;
    }
    
    public ControlPanel2 getControlPanel() {
      return cp2;
    }

    public MyPanel getMyAccordionPanel() {
      return jp;
    }

    public void setIcon(ImageIcon img){
      cp2.setIcon(img);
    }

    public void setEnabled(boolean e) {
      super.setEnabled(e);
      cp2.setEnabled(e);
      jp.setEnabled(e);
    }
    
    public void setAlignment(String a) {
    	cp2.setAlignment(a);
    }
    
    public void addKeyListener(KeyListener kl) {
      super.addKeyListener(kl);
      cp2.addKeyListener(kl);
      jp.addKeyListener(kl);
    }
    
    public void removeKeyListener(KeyListener kl) {
      super.removeKeyListener(kl);
      cp2.removeKeyListener(kl);
      jp.removeKeyListener(kl);
    }
    
    public void setTitleAt(String txt){
    	cp2.setTitleAt(txt);
    }
    
    public String getTitleAt(){
    	return cp2.getTitleAt();
    }
    
    public void setToolTipText(String txt){
      cp2.setToolTipText(txt);
    }
    
    /**
     * cp2 and jp are still null while the JPanel constructor runs, and Swing's look-and-feel setup
     * can call this setter then.
     */
    public void setBackground(Color bg) {
      super.setBackground(bg);
      if (cp2 != null)
        cp2.setBackground(bg);
      if (jp != null)
        jp.setBackground(bg);
    }

    public void setForeground(Color fg) {
      super.setForeground(fg);
      if (cp2 != null)
        cp2.setForeground(fg);
      if (jp != null)
        jp.setForeground(fg);
    }
    
    /**
     * Clears the title and content panels as well as this panel.
     */
    public void removeAll(){
      super.removeAll();
      cp2.removeAll();
      jp.removeAll();
    }
 
    public void requestFocus(){
      cp2.requestFocus();
    } 
    
    public boolean requestFocusInWindow(){
      return cp2.requestFocusInWindow();
    }
  } 
  
// inner class implementing the panel's host button
  private class ControlPanel2 extends JPanel {
    int id;
		JButton titleButton;
  	
		public ControlPanel2(final int id, final TabAccordion parent, 
                           final String label, String name) {
      super();
      this.id = id;
      setLayout(new BorderLayout());
      // A null label falls back to "Panel " plus the id; ChildPanel2 passes an empty string
      // instead of null, though.
      add(titleButton = new JButton(label !=null ? label : "Panel "+id));
      if (name != null)
        titleButton.setName(name);
      // Only the height is pinned to BTN_HEIGHT; width keeps the preferred value.
      Dimension d = getPreferredSize();
      d.height = BTN_HEIGHT;
      setPreferredSize(d);

      titleButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Clicks during a slide or re-placing are ignored. Otherwise the click only announces a
          // change for tab id - 1, and a veto by a listener is swallowed.
          if (!parent.getMovingComponents()) {
            try {
              fireTabWillChangeEvent(getid()-1);
            }
            catch (TabChangeException e1) {
            }
          }
        }
      });
    }

    public void addKeyListener(KeyListener kl) {
      super.addKeyListener(kl);
      titleButton.addKeyListener(kl);
    }
    
    public void removeKeyListener(KeyListener kl) {
      super.removeKeyListener(kl);
      titleButton.removeKeyListener(kl);
    }
    
    public int getid() {
      return id;
    }
    
    public void setid(int id) {
      this.id = id;
    }
    
    public void setIcon(ImageIcon img){
      titleButton.setIcon(img);
    }
    public void setEnabled(boolean e) {
      super.setEnabled(e);
      titleButton.setEnabled(e);
    }
    /**
     * Accepts L, R or C in any case; null or any other value keeps the current alignment.
     */
    public void setAlignment(String a) {
      if (a != null) {
        if (a.equalsIgnoreCase("L"))
          titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        else if (a.equalsIgnoreCase("R"))
          titleButton.setHorizontalAlignment(SwingConstants.RIGHT);
        else if (a.equalsIgnoreCase("C"))
          titleButton.setHorizontalAlignment(SwingConstants.CENTER);
      }
    }
    public void setTitleAt(String txt){
      titleButton.setText(txt);
		}	
		public String getTitleAt(){
			return titleButton.getText();
		}
    public void setToolTipText(String txt){
      titleButton.setToolTipText(txt);
    }
    
    public void requestFocus(){
      titleButton.requestFocus();
    }
   
    public boolean requestFocusInWindow() {
      return titleButton.requestFocusInWindow();
    }
	}

  /**
   * Holds the arguments of an add call until its tab exists.
   */
  private class Rbgctotabidx {
    RemoteBaseGUIControl rbgc;
    int index;
    int tabindex;
    Hashtable childGraphics;
    public Rbgctotabidx(RemoteBaseGUIControl rbgc, int index, 
                           int tabindex, Hashtable childGraphics){
      this.rbgc = rbgc;
      this.index = index;
      this.tabindex = tabindex;
      this.childGraphics = childGraphics;
    }
    public RemoteBaseGUIControl getRbgc() {
      return rbgc;
    }
    public int getIndex() {
      return index;
    }
    public int getTabIndex() {
      return tabindex;
    }
    public Hashtable getChildGraphics() {
      return childGraphics;
    }
  }
  
  /**
   * Only stored here, to name title buttons of tabs created afterwards; the panel's own component
   * name is not changed.
   */
  public void setName(String n){
    this.name = n;
  }
  
}
