/*
 * Implements a server-driven push button that records style flags, bitmap properties and a title
 * in fields, then builds a PicobolButton in initialize() and applies those stored settings to it.
 * Setters called before initialize only update the fields; once the component exists they also
 * update it directly. A click goes through the action listener to responseOnAction, which posts a
 * RemoteRecordAccept carrying all window data through pushEvent. The class also registers the
 * button as the window's default or escape button and as its temporary default on focus, places it
 * on a ribbon tab header, and builds render clones that get their own component.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RemotePushButton extends RemoteBaseGUIControl
                              implements Constants {

  /**
   * Added to font-based sizes in getGUIControlWidth/Height, and subtracted from the width in
   * getBounds for bitmap buttons whose sizes are not in pixels.
   */
  public static final int BORDER_SZ_PX = 8;
  
  /**
   * getBounds subtracts this minus one (7 px) from the height of bitmap buttons whose lines are
   * not in pixels.
   */
  public static final int BORDER_LN_PX = 8; 

  public static final int DEFAULT_TEXTBUTTON_WIDTH = 8;

  private static final int DEFAULT_ALIGNMENT = SwingConstants.CENTER;

  boolean noAutoDef;
  boolean defaultButton;
  boolean escapeButton;
  boolean selfAct;
  boolean flat;
  String title;
  /**
   * Only used as a threshold: two or more rows make initialize turn on multiline mode.
   */
  float rows;
  int bitmapNumber;
  int bitmapDisabled;
  int bitmapPressed;
  int bitmapRollover;
  int bitmapWidth; 
  boolean multiline;
  
  /**
   * Forwarded to the component only when positive in initialize; renderClone sets it to 0 for
   * scaled clones.
   */
  int titlePosition; 
  
  ActionListener al;
  Image image;
  /**
   * -1 means no image was requested; a value of 0 or more is kept so initialize and renderClone
   * can load the image later.
   */
  int imageId = -1;
  /**
   * Set by renderClone on the original before cloning, so the clone carries it into its own
   * initialize.
   */
  private Dimension scalebitmaptosize;
  /**
   * Holds what RemoteTab.addOnHeader returned, because removeOnHeader needs that object rather
   * than this button.
   */
  private RemoteBaseGUIControl thisonribbonheader;
  private int alignmentH = DEFAULT_ALIGNMENT;
  private int alignmentV = SwingConstants.CENTER;
  
  /***************************************************************************/

  static {
    // Global Swing default: the look and feel will not move the default button to whichever button
    // has focus. focusGained and focusLost handle that themselves through the temporary default
    // button, honouring noAutoDef.
    UIManager.put("Button.defaultButtonFollowsFocus", Boolean.FALSE);
  }

  /***************************************************************************/

  public RemotePushButton(GuiFactoryImpl g) {
    super(g);
  }

  /***************************************************************************/
  
  protected void intFocusGained(boolean restore){}
  
  /**
   * Columns are ignored; only rows is kept.
   */
  public void setRowsCols(float r, float c) { rows = r; }

  /***************************************************************************/

  public void setTitle(String t) {
    // The title is stored even with no component yet, and initialize replays it.
    title = t;

    if (guiComponent != null) {
      if (t != null) {

        PicobolButton pb;

        pb = (PicobolButton) guiComponent;

        pb.setTitle(title);
        
        // Remove-then-add keeps the window from holding a stale mnemonic when a new title changes
        // the mnemonic character.
        if (pb.getMnemonicChar() > 0) {
          if (parentWindow != null) {
            parentWindow.removeMnemonic(this);
            parentWindow.addMnemonic(pb.getMnemonicChar(), this);
          }
        }
      }
    }
  }

  /***************************************************************************/

  public void setBorder(boolean v) { }

  /***************************************************************************/

  public int getGUIControlHeight(float h) {
    int result = 0;

    // Bitmap buttons take the value as pixels; text buttons take it as font lines plus the border.
    // For example, a 16 px font and h = 1 give 24. With no font and no bitmap style the result
    // stays 0.
    if (bitmapStyle) {
      result = (int) h;
    } else if (font != null) {
      result = (int) (font.getHeight() * h) + BORDER_SZ_PX;
    }

    return result;
  }

  /***************************************************************************/

  public int getGUIControlWidth(float w) {
    int result = 0;

    if (bitmapStyle) {
      result = (int) w;
    } else if (font != null) {
      result = (int) (font.getWidth() * w) + BORDER_SZ_PX;
    }

    return result;
  }

  /***************************************************************************/

  public float getDefaultWidth() {
    // Bitmap buttons default to 16 units wide, text buttons to 8; paramgetDefaultWidth uses the
    // same fallback.
    return bitmapStyle ? 16 : 8;
  }

  /***************************************************************************/

  public float getDefaultHeight() {
    return bitmapStyle ? 15 : 1;
  }

  /***************************************************************************/

  public String getTitle() {
    return title;
  }

  /***************************************************************************/

  public String getValue() {
    // A button's value is its title, matching setValue.
    return title;
  }

  /***************************************************************************/

  private void setDefaultButton(boolean t) {
    defaultButton = t;

    if (t && parentWindow != null) {
      parentWindow.setDefaultButton(this);
    }
  }

  /***************************************************************************/

  private void setEscapeButton(boolean t) {
    escapeButton = t;

    if (t && parentWindow != null) {
      parentWindow.setEscapeButton(this);
    }
  }

  /***************************************************************************/

  public void setStyle(int s, boolean set) { 
    // May be null before initialize, so each branch updates its field first and touches pb only
    // when it exists.
    PicobolButton pb = (PicobolButton) guiComponent;

    // OK button: default title and default button
    if ((s & 0x4) == 0x4) {
      // Clearing the OK bit does not clear the title; it only recurses to clear the default-button
      // flag.
      if (set && (title == null || title.length() == 0)) {
        setTitle("OK");
      }
      // The recursive call only sets or clears the default-button bit (0x1); 0x4 itself has no
      // field.
      setStyle(0x1, set);
    }

    // cancel button: default title and escape button
    if ((s & 0x8) == 0x8) {
      if (set && (title == null || title.length() == 0)) {
        setTitle("CANCEL");
      }
      setStyle(0x2, set);
    }

    if ((s & 0x1) == 0x1) {
      setDefaultButton(set);
    }

    if ((s & 0x2) == 0x2) {
      setEscapeButton(set);
    }

    if ((s & 0x10) == 0x10) {
      // Read by focusGained and canBecomeDefaultButton to stop this button from becoming a
      // temporary default.
      noAutoDef = set;
    }

    if ((s & 0x20) == 0x20) {
      multiline = set;
      if (pb != null) {
        pb.setMultiline(set);
      }
    }

    // With a component the value goes to it, and isSelfAct then reads it back from there.
    if ((s & 0x400000) == 0x400000) {
      selfAct = set;
      if (getComponent() != null) {
        getComponent().setSelfAct(set);
      }
    }

    if ((s & 0x8000) == 0x8000) {
      bitmapStyle = set;
      if (pb != null) {
        pb.setHasBitmap(set);
      }
    }

    if ((s & 0x800) == 0x800) {
      flat = set;
      if (pb != null) {
        pb.setFlat(set);
      }
    }
    // placement on the header of a ribbon tab
    if ((s & 0x10000) == 0x10000) {
    	RemoteBaseGUIControl rbgcupon = null;
    	// onheader is updated even when the lookup below fails, so the flag can disagree with the
    	// real header state.
    	onheader = set;
    	// The target is looked up first by uponCtrlsrvid, then by tabGroup. Only a RemoteTab in
    	// ribbon mode gets the button on its header.
    	if (pb != null && (uponCtrlsrvid >= 0 || tabGroup >= 0)
    			&& parentWindow != null
    			&& ((rbgcupon = parentWindow.getBGC(uponCtrlsrvid)) != null
    			     || (rbgcupon = parentWindow.getBGC(tabGroup)) != null)
    			&& rbgcupon instanceof RemoteTab
    			&& ((RemoteTab)rbgcupon).isRibbon()) {
    		if (onheader) {
    			thisonribbonheader = ((RemoteTab)rbgcupon).addOnHeader(this);
    		} else if (thisonribbonheader != null) {
    			((RemoteTab)rbgcupon).removeOnHeader(thisonribbonheader);
    			thisonribbonheader = null;
    		}
    	}
     }
    // Each alignment bit is skipped while multiline is on. That includes a multiline bit set
    // earlier in this same call, so a call carrying both 0x20 and an alignment bit leaves the
    // alignment untouched.
    if ((s & 0x20000) == 0x20000 && !multiline) 
    {
    	if (set) 
    	{
    		alignmentH = SwingConstants.CENTER;
    	}
    	else
    	{
    		// Clearing any horizontal alignment bit returns to centre, whichever side was active.
    		// When several horizontal bits arrive in one call, the last branch wins: for
    		// 0x20000|0x80000 with set true the result is LEFT.
    		alignmentH = DEFAULT_ALIGNMENT;
    	}
    	if (pb != null && !multiline) 
    	{
    		pb.setHorizontalAlignment(alignmentH);
    	}
    }
    if ((s & 0x40000) == 0x40000 && !multiline)
    {
    	if (set) 
    	{
    		alignmentH = SwingConstants.RIGHT;
    	}  
    	else
    	{
    		alignmentH = DEFAULT_ALIGNMENT;
    	}
    	if (pb != null && !multiline) 
    	{
    		pb.setHorizontalAlignment(alignmentH);
    	}
    }
    if ((s & 0x80000) == 0x80000 && !multiline) 
    {
    	if (set) 
    	{
    		alignmentH = SwingConstants.LEFT;
    	} 
    	else
    	{
    		alignmentH = DEFAULT_ALIGNMENT;
    	}
    	if (pb != null) 
    	{
    		pb.setHorizontalAlignment(alignmentH);
    	}
    }
    if ((s & 0x100000) == 0x100000 && !multiline) 
    {
    	if (set) 
    	{
    		alignmentV = SwingConstants.TOP;
    	}  
    	else
    	{
    		alignmentV = SwingConstants.CENTER;
    	}
    	if (pb != null) 
    	{
    		pb.setVerticalAlignment(alignmentV);
    	}
    }
    if ((s & 0x200000) == 0x200000 && !multiline) 
    {
    	if (set) 
    	{
    		alignmentV = SwingConstants.BOTTOM;
    	} 
    	else
    	{
    		alignmentV = SwingConstants.CENTER;
    	}
    	if (pb != null) 
    	{
    		pb.setVerticalAlignment(alignmentV);
    	}
    }
  }
  
  /***************************************************************************/

  public String setProp(Integer k, String s, int eventAction) {
    String result = "0";
    int val = -1;
    boolean err = false;

    try {
      // Parsing as a float and truncating lets "3.7" become 3. Text that will not parse makes
      // every case below answer "0" without changing state.
      val = (int) Float.parseFloat(s);
    } catch (java.lang.NumberFormatException nfe) {
      err = true;
    }
    
    PicobolButton pb;

    pb = (PicobolButton) guiComponent;

    switch (k.intValue()) {
    // Keys 7 and 12 both set the normal bitmap number; renderClone relies on 12.
    case 7:
    case 12:
      if (!err) {
        bitmapNumber = val;
        if (pb != null) {
          pb.setBitmapNumber(bitmapNumber);
        }
        // "1" reports that the property was taken. Values are stored even without a component so
        // initialize can apply them.
        result = "1";
      }
      break;

    case 8:
      if (!err) {
        bitmapDisabled = val;
        if (pb != null) {
          pb.setBitmapDisabled(bitmapDisabled);
        }
        result = "1";
      }
      break;

    case 13:
      if (!err) {
        bitmapPressed = val;
        if (pb != null) {
          pb.setBitmapPressed(bitmapPressed);
        }
        result = "1";
      }
      break;

    case 14:
      if (!err) {
        bitmapRollover = val;
        if (pb != null) {
          pb.setBitmapRollover(bitmapRollover);
        }
        result = "1";
      }
      break;   
    
    case 20:
    	if (!err) 
    	{
	        bitmapWidth = val;
	        if (pb != null) 
	        {
	          pb.setBitmapWidth(bitmapWidth);
	        }
    		result = "1";
    	}
    break;
    
    case 240:
    	if (!err) 
    	{
	        titlePosition = val;
	        if (pb != null) 
	        {
	          pb.setTitlePosition(titlePosition);
	        }
    		result = "1";
    	}
    break;
    
    default:
      // Any key not handled here goes to the base class, whose answer is returned unchanged.
      return super.setProp(k, s, eventAction);
    }

    return result;
  }

  /***************************************************************************/

  public void displayProp() {
  }

  /***************************************************************************/

  public boolean isInputField() {
    return true;
  }

  /***************************************************************************/

  public boolean isSelfAct() {
    if (guiComponent != null) {
      // Once the component exists its flag is authoritative; the field only covers the time before
      // initialize.
      return guiComponent.getSelfAct();
    }

    return selfAct;
  }

  /***************************************************************************/

  public void setElementAt(int[] id) {
  }

  /***************************************************************************/

  public String setValue(String value) {
    setTitle(value);
    // The return is always null here, unlike setProp's "0"/"1" answers.
    return null;
  }

  /***************************************************************************/

  public void focusGained(com.veltera.gui.CobolFocusEvent e) {
    RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;

    // A button reached by a goto, one marked noAutoDef, or one that is already the permanent
    // default does not take over the Enter key on focus.
    if (rdw != null && !e.isGoto() && !noAutoDef && !defaultButton) {
      rdw.setTemporaryDefaultButton(this);
    }

    super.focusGained(e);
  }

  /***************************************************************************/

  public void focusLost(CobolFocusEvent e) {
    RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;

    // Clearing only when this button is still the temporary default keeps it from wiping out a
    // button that has already taken that role.
    if (rdw != null && rdw.getTemporaryDefaultButton() == this) {
      rdw.setTemporaryDefaultButton(null);
    }

    super.focusLost(e);
  }

  /***************************************************************************/

  public void keyPressed(KeyEvent keyevent) {
    if (isMenuKeyPressed(keyevent)) {
      // Makes the action listener swallow the next action event; the listener resets the flag
      // after it, so only one event is dropped.
      skipNextEvent = true;
      return;
    }
    switch (keyevent.getKeyCode()) {
    // Key code 10 is Enter in java.awt.event.KeyEvent.
    case 10: {
      if (gf.getRemoteVirtualKeyboard().isPushButtonActivatedByEnter()
          && (defaultButton 
              ||  (parentWindow != null 
                  && parentWindow.getTemporaryDefaultButton() == this))) {
          // When Enter should press this default or temporary-default button, the key is kept from
          // the base handler, and skipNextEvent is cleared so the action that follows is sent to
          // the server.
          skipNextEvent = false;
          return;
      }
      break;
    }
    }
    super.keyPressed(keyevent);
  }
  
  /***************************************************************************/

  private void responseOnAction(int actionID) {

    /* Stop the parent window timer */
    if ((RemoteDisplayWindow) parentWindow != null) {
      ((RemoteDisplayWindow) parentWindow).stopTimer(); 
    }
    
    RemoteRecordAccept rra;
    // The same event pair and pushEvent code are used by startCellEditing; here the window data is
    // attached and the timer is stopped first.
    rra = new RemoteRecordAccept(16, 
                                 17,
                                 actionID);

    rra.setAllData(loadAllWindowDataValue());

    CobolEventCouple cc;
    cc = new CobolEventCouple(this, rra);

    pushEvent(cc, 4);
  }

  /***************************************************************************/

  public void initialize() {
    // Calling this again is a no-op; renderClone clears the clone's component so it passes this
    // check.
    if (guiComponent != null) {
      return;
    }

    guiComponent = new PicobolButton();

    PicobolButton pb = (PicobolButton) guiComponent;

    pb.addActionListener(al = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Clicks, mnemonics (doClick) and fireactionevent all end here, so skipNextEvent filters
          // every path to the server.
          if (!skipNextEvent) {
            responseOnAction(e.getID());
          }
          skipNextEvent = false;
        }
      });

	// Base initialization runs after the listener is attached and before the stored settings are
	// replayed onto the component.
	super.intInitialize();
	
	pb.setScaleBitmapToSize(scalebitmaptosize);
	// Two or more rows force multiline even without style bit 0x20.
	pb.setMultiline(multiline || rows >= 2);
	pb.setHasBitmap(bitmapStyle);

    if (image == null && imageId >= 0) {
      // A request made by setImage before the component existed is retried here; renderClone
      // clears image so clones reload it too.
      setImage(1, 1, imageId, 1);
    }
    if(titlePosition > 0) {
    	pb.setTitlePosition(titlePosition);
    }
    if (title != null) {
      // Replaying the title now also registers its mnemonic, which could not happen while there
      // was no component.
      setTitle(title);
    }
    pb.setBitmapWidth(bitmapWidth);
    pb.setBitmapNumber(bitmapNumber);
    pb.setBitmapDisabled(bitmapDisabled);
    pb.setBitmapRollover(bitmapRollover);
    pb.setBitmapPressed(bitmapPressed);

    guiComponent.addKeyListener(this);
    guiComponent.setSelfAct(selfAct);
    
    if (defaultButton) {
      parentWindow.setDefaultButton(this);
    }
   
    pb.setFlat(flat);
    // Marks this control as built for rendering.
    usedtorender = true;
    
    // Only non-default alignments are pushed, so a button left at centre keeps the component's own
    // setting.
    if (alignmentH != DEFAULT_ALIGNMENT) 
    {
    	pb.setHorizontalAlignment(alignmentH);
    }
    if (alignmentV != SwingConstants.CENTER)
    {
    	pb.setVerticalAlignment(alignmentV);    	
    }
  }

  /***************************************************************************/

  public void setImage(int w, int h, int imid, int action) {
	Rectangle r = getBounds();
	// The w and h arguments are replaced by getBounds, which for bitmap buttons already has the
	// border taken off.
	w = r.width;
	h = r.height;
    // Stored before the check so a call made while the width is still 0 or before bitmap style is
    // set can be retried later by initialize.
    imageId = imid;
    if (w != 0 && bitmapStyle) {
      image = getLocalImage(imageId);

      if (bitmapWidth == 0) {
        // A bitmap width of 0 means the full button width, and that value stays for later calls.
        bitmapWidth = w;
      }

      PicobolButton pb;

      pb = (PicobolButton) guiComponent;

      if (guiComponent != null) {
        pb.setImage(image, bitmapWidth, h);
        // Title and bitmap flag are reapplied after a new image so the component can lay out both.
        if (image != null && title != null) {
          pb.setHasBitmap(bitmapStyle);
          pb.setTitle(title);
        }
      }
    }
  }

  /***************************************************************************/

  protected void processMnemonic(char mnemonicChar) {
    super.processMnemonic(mnemonicChar);

    final PicobolButton pb = (PicobolButton) guiComponent;

    if (pb != null) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // doClick keeps the button pressed for 100 ms and fires the action listener, so it
            // runs on the event thread, after the key event that asked for it.
            pb.doClick(100);
          }
        });
    }
  }

  /***************************************************************************/

  public void destroy() {
    PicobolButton cb = (PicobolButton) guiComponent;

    if (cb != null) {
      // The listener is removed and the reference dropped so a destroyed button can no longer post
      // actions.
      cb.removeActionListener(al);
      al = null;
    }
    if (parentWindow != null) {
      if (defaultButton) {
        parentWindow.removeDefaultButton(this);
      }
      if (escapeButton) {
        parentWindow.removeEscapeButton(this);
      }
    }
    RemoteBaseGUIControl rbgcupon = null;
    // Uses the same lookup as the ribbon branch of setStyle, so the header entry is removed from
    // the tab it was added to.
    if (cb != null && (uponCtrlsrvid >= 0 || tabGroup >= 0)
			&& parentWindow != null
			&& ((rbgcupon = parentWindow.getBGC(uponCtrlsrvid)) != null
			     || (rbgcupon = parentWindow.getBGC(tabGroup)) != null)
			     && rbgcupon instanceof RemoteTab
			     && ((RemoteTab)rbgcupon).isRibbon()) {
    	((RemoteTab)rbgcupon).removeOnHeader(thisonribbonheader); 
    }
    thisonribbonheader = null;
    super.destroy();
  }

  /***************************************************************************/

  public void setEnabled(boolean en) {
    super.setEnabled(en);

    if (parentWindow != null) {
      if (defaultButton) {
        // After an enable change the window recomputes its default and escape buttons, since a
        // disabled one should not fire.
        parentWindow.updateDefaultButton();
      }

      if (escapeButton) {
        parentWindow.updateEscapeButton();
      }
    }
  }
  
  /***************************************************************************/
  
  public void handleResponse(int eventAction,
                             RemoteRecordAccept rra) {
  }
  
  /***************************************************************************/
  
  public void setCols(float cols) {}

  /***************************************************************************/

  public void setRows(float rows) {}
  
  /***************************************************************************/
  
  public void setSize(int w, int h, boolean fromServer) {
    width = w;
    height = h;

    // Local calls only record the size; a server-driven change also resizes the component after
    // updating the layout manager.
    if (guiComponent != null && fromServer) {
      updateLayoutManager();
      guiComponent.setSize(width, height);
    }
  }
  
  /**********************************************************/
  
  public Rectangle getRealBounds() {
    Rectangle result;

    if (guiComponent != null) {
      // Prefers the live component's bounds; before initialize it falls back to the stored
      // position and size.
      result = guiComponent.getBounds();
    } else {
      result = new Rectangle(x, y, width, height);
    }

    return result;
  }
  
  /**********************************************************/
  
  public Rectangle getBounds() {
    Rectangle result = getRealBounds();

    // Example: real bounds of 100x40 for a bitmap button in character units give 92x33.
    if (bitmapStyle) {
      if (!sizesInPixel) {
        result.width -= com.veltera.gui.client.swing.RemotePushButton.BORDER_SZ_PX;
      }
  
      if (!linesInPixel) {
        result.height -= (com.veltera.gui.client.swing.RemotePushButton.BORDER_LN_PX - 1);
      }
    }

    return result;
  } 

  /*****************************************************************************************/	

  protected float paramgetDefaultWidth(ParamElementSize ps, int val) 
  {
	  // A positive explicit size wins; otherwise the fallback matches getDefaultWidth.
	  if (ps.sizes > 0) 
	  {
		  return ps.sizes;
	  } 
	  else
	  {
		  return bitmapStyle ? 16: 8;
	  }
  }
  
	/*****************************************************************************************/	

  protected float paramgetDefaultHeight(ParamElementSize ps, int val) 
  {
	  if (bitmapStyle) 
	  {
		  return 15;
	  } 
	  else
	  {
		  return super.paramgetDefaultHeight(ps, val);
	  }
  }
  
	/*****************************************************************************************/

  public String getType() {
    return "pushbutton";
  }

  /***************************************************************************/

  public boolean canBecomeDefaultButton() {
    RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
    // The expression reduces to "a window exists and either noAutoDef is off or the button is
    // already the default".
    return rdw != null && ((!noAutoDef && !defaultButton) || defaultButton);
  }
  
  /***************************************************************************/
  
  public void startCellEditing() {
    RemoteRecordAccept rra;
    // This posts the same action id as a click. Unlike a click, it carries no window data and
    // does not stop the timer.
    rra = new RemoteRecordAccept(16, 
                                 17,
                                 ActionEvent.ACTION_PERFORMED);

    CobolEventCouple cc;
    cc = new CobolEventCouple(this, rra);

    pushEvent(cc, 4);
  }

  /***************************************************************************/

  public RemoteBaseGUIControl renderClone() {
    return renderClone(true, null);
  }
  
  /***************************************************************************/
  
  public RemoteBaseGUIControl renderClone(boolean removelistener, Dimension scalebitmaptosize) {
    RemoteBaseGUIControl clone;
    PicobolButton pb = (PicobolButton) guiComponent;

    // Stored on the original so the clone, built from it, carries the scale into its initialize.
    this.scalebitmaptosize = scalebitmaptosize;
    if (removelistener) {
      pb.removeActionListener(al);
    }
    // Clearing the image makes the clone's initialize reload it through setImage when imageId is
    // set.
    image = null;
    
    clone = null;
    try {
      clone = (RemoteBaseGUIControl) super.clone();
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace();
    }
    // Without a component the clone's initialize builds its own PicobolButton instead of returning
    // early.
    clone.setComponent(null);
    // A button whose image came only from imageId gets bitmap number 1 so the clone draws it.
    if (bitmapNumber == 0 && imageId >= 0) {
      clone.setProp(new Integer(12), "1", 0);
    }
    if (scalebitmaptosize != null) { // metto i bottoni non in ribbon
    	// Setting the title position to 0 means the clone's initialize skips setTitlePosition.
    	clone.setProp(new Integer(240), "0", 0);
    }
    clone.initialize();
    if (popupMenu != null) {
      // The reference copied from the original is cleared first, so setPopupMenu runs again for
      // the clone.
      clone.popupMenu = null;
      clone.setPopupMenu(popupMenu);
    }

    return clone;
  }
  
  /***************************************************************************/
  
  protected void putOnHeader() {
      setStyle(0x10000, true);
  }

  /***************************************************************************/

  public void fireactionevent() {
	  final PicobolButton pb = (PicobolButton) guiComponent;
		ActionListener listeners[] = pb.getActionListeners();
		for (int i = 0; i < listeners.length; i++) {
			// The check is repeated for each listener. Nothing fires while skipNextEvent is set or
			// while the button is being pressed or armed, which keeps a real click in progress
			// from sending a second action.
			if (!skipNextEvent && !pb.getModel().isPressed()&& !pb.getModel().isArmed()) {
				listeners[i].actionPerformed(new ActionEvent(pb, ActionEvent.ACTION_PERFORMED, pb.getActionCommand()));
			}
		}
  }
}
