/*
 * A toolbar strip for a remote GUI window: a borderless AWT panel with no layout manager that
 * holds remote controls, looked up by numeric id through the client registry, at their own
 * coordinates. Font, cell size and colours are kept here so the height can be derived from text
 * lines, and most window-level setters are accepted and ignored. Each added control is recorded in
 * childGraphics, which destroy walks to tear the children down before unregistering the toolbar.
 * Focus changes seen by the parent window are copied into outgoing records through
 * putNewLocalControlFocused.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;

public class RemoteDisplayToolBar extends RemoteBaseGUIWindow
        implements Constants {

    private Panel toolPanel;
	protected int theObject;
	protected float cellWidth = 1, cellHeight = 1;
	protected int fontId = -1;
	/**
	 * Font last applied by either setFont overload; fontId is its registry id, -1 until one is
	 * set.
	 */
	protected LocalFontCmp font;
	
	int foregroundIndex ; 
    int backgroundIndex ;
    /**
     * Pixel height computed by setSize; it stays 0 until setSize is called.
     */
    int toolHeight; 
    
    private int parentWindowId;
    private boolean multilineStyle;

public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId) {
	super(gf);
	events = evs;
	parentWindowId= pwId;
	// The preferred size is the current size, so a container's layout keeps whatever bounds were
	// set rather than growing to fit the children.
	toolPanel = new Panel() {
		public Dimension getPreferredSize() {
			Dimension d = getSize();
			return d;
		}
		public void paint(Graphics g) {
			super.paint(g);
			g.setColor(Color.black);
			// Bottom edge line separating the toolbar from the content below it.
			g.drawLine(0, getHeight() -1, getWidth()-1, getHeight()-1);
		}
	};
	// With no layout manager, each child keeps the bounds its control gives it in add.
	toolPanel.setLayout(null);
}
	
	public Panel getMainPanel() {
		return toolPanel;
	}

	// font related methods
	public int setFont(String name, int style, int size) {
		// Asking again for the current name, style and size returns the existing id, so no
		// duplicate font is registered.
		if (font !=null) {
			if (LocalFontCmp.equals(font, name, style, size)) return fontId;
		}

		// Registers a new font with the client; cell width and height follow its metrics, though
		// the setters ignore values below 1.
		fontId = gf.getClient().setId(font = new AwtFontCmp(gf, name, style, size, false));
		
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (toolPanel != null)  toolPanel.setFont(font.getFont());
		return fontId;
	}

	public void setFont(int fi) {
		LocalFontCmp tmpfont = (LocalFontCmp)gf.getClient().getId(fi);
		// The same font object is a no-op, so cell sizes and fontId are left unchanged.
		if (font != null && font.equals(tmpfont)) { return; }
		fontId = fi;
		font = tmpfont;

		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());

		if (toolPanel != null) toolPanel.setFont(font.getFont());
	}

	public void setSize(float cols, float lines) {
		// Only the line count matters; for example 2 lines with a cell height of 15 gives
		// toolHeight 30, and cols is ignored.
		toolHeight = (int)(lines * getCellHeight());
	}


    public void add(int controlID) {
		add (controlID, -1);
	}

    /**
     * Does nothing when the id is not registered or the control has no AWT component yet.
     */
    public void add(int controlID, int index) {
	RemoteBaseGUIControl comp = (RemoteBaseGUIControl)gf.getClient().getId(controlID);
	if (toolPanel!=null && comp != null && comp.getComponent() != null) {
		comp.setParentToolbar(this);
		// Reapplies the control's own bounds origin, since the panel has no layout manager to
		// place it.
		comp.setLocation(comp.getBounds().x, comp.getBounds().y);
		// An out-of-range index, such as -1 or 5 with three children, appends at the end.
		if (index >= 0 && index < toolPanel.getComponentCount()) 
			toolPanel.add((Component)comp.getComponent(), index);
		else 
			toolPanel.add((Component)comp.getComponent());
		// Maps the AWT component to its control so destroy can reach every child.
		childGraphics.put(comp.getComponent(), comp);
	}
	}

    public void remove(int controlID) {
	RemoteBaseGUIControl comp = (RemoteBaseGUIControl)gf.getClient().getId(controlID);
	if (toolPanel!=null && comp != null && comp.getComponent() != null) {
		toolPanel.remove((Component)comp.getComponent());
		childGraphics.remove((Component)comp.getComponent());
	}
	}

    public void setBackground(int r, int b, int g) {
        if (toolPanel != null) {
            Color newC = new Color (r, g, b);
            toolPanel.setBackground(newC);
        }
    }

    public void setForeground(int r, int b, int g) {
    	if (toolPanel != null) {
    		Color newC = new Color(r, g, b);
    		toolPanel.setForeground(newC);
    	}
    }

    public void setLocation(int x, int y) {
        if (toolPanel != null)  toolPanel.setLocation(x, y);
    }


	/**
	 * Truncated and kept at least 1, for example 15.7 gives 15 and 0.4 gives 1, so callers can
	 * divide by it.
	 */
	public int getCellHeight() {
		if (cellHeight < 1) return 1;
		else return (int)cellHeight; 
	}
	

	public float getCellHeightF() {
		return cellHeight;
	}

    public int getCellWidth() {
		if (cellWidth < 1) return 1;
		else return (int)cellWidth; 
	}

	public float getCellWidthF() {
		return cellWidth;
	}
	
	/**
	 * Values below 1 are ignored and the previous cell height is kept.
	 */
	public void setCellHeight(float ch) {
		if (ch >= 1F) cellHeight = ch; 
	}
	
	public void setCellWidth(float cw) {
		if (cw >= 1F ) cellWidth = cw;
	}

    /**
     * Unlike setCellWidth(float), this overload stores the metric without the lower bound;
     * getCellWidth still clamps it to 1 on read.
     */
    public void setCellWidth(String fontName, int fontStyle, int fontSize) {
    	cellWidth  =  new AwtFontCmp(gf, fontName, fontStyle, fontSize, false).getWidth();
    }

    public void setCellHeight(String fontName, int fontStyle, int fontSize) {
    	cellHeight =  new AwtFontCmp(gf, fontName, fontStyle, fontSize, false).getHeight();
    }

    public void destroy() {
    	if (childGraphics != null) {
    		// Locked so the set of children does not change while each one is destroyed.
    		synchronized (childGraphics) {
				Enumeration ctlLI = childGraphics.elements();
				while (ctlLI.hasMoreElements()) {
					RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
					ctl.destroy();
				}
    		}
		}
    	// Unregisters this toolbar from the client after its children are gone.
    	gf.getClient().delId(terminalDisplayGateId);
    }

    public Color getBackground() {
        if (toolPanel != null) {
            return toolPanel.getBackground();
        }
                return null;
    }

    public Rectangle getBounds() {
        if (toolPanel != null) {
            return toolPanel.getBounds(null);
        }
                return null;
    }

    public boolean getBoxed() {
        return false;
    }

    public int getFont() {
        return fontId;
    }

    public Color getForeground() {
        if (toolPanel != null) {
            return toolPanel.getForeground();
        }
        return null;
    }

    public Insets getInsets() {
        return null;
    }
    
    public int getMenu() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public boolean getWrap() {
        return false;
    }

    public boolean isGraphical() {
        return true;
    }

    public boolean isMainApplicationWindow() {
        return false;
    }

    /**
     * The window-level setters from here on have no effect on a toolbar.
     */
    public void setActiveWindow(boolean b) {
    }

    public void setAutoResize(boolean f) {
    }

    public void setDefaultLocation(int ownerWindowID) {
    }

    public void setMaxHeight(int mh) {
    }

    public void setMaxLines(int maxLines) {
    }

    public void setMaxSize(int maxSize) {
    }

    public void setMaxWidth(int mw) {
    }

    public void setMenu(int menuID) {
    }

    public void setMinHeight(int mh) {
    }

    public void setMinLines(int minLines) {
    }

    public void setMinSize(int minSize) {
    }

    public void setMinWidth(int mw) {
    }

    public void setOffsetToolbar(int ot) {
    }

    public void setPopupArea() {
    }

    public void setResizable(boolean r) {
    }

    public void setScroll(boolean s) {
    }

    public void setTitle(String t) {
    }

    public void setVisible(boolean b) {
    }

    public void setWithSystemMenu(boolean b) {
    }

    public void toFront() {
    }

    public Rectangle getMainBounds() {
        return null;
    }

	public void setEnabled(boolean b) {
	}

	/**
	 * The index is stored only when the palette returns a colour for it, so getBackgroundIdx
	 * always matches the colour shown.
	 */
	public void setBackgroundIdx(int idx) {
	    if (toolPanel != null) {
	        Color newC = gf.getRemotePalette().getDefaultColor(idx);
	        if ( newC != null) {
	            backgroundIndex = idx; 
	            toolPanel.setBackground(newC);
	        }
	    }
	}

	public int getBackgroundIdx() {
	    return backgroundIndex ;
	}

	public int getForegroundIdx() {
	    return foregroundIndex;
	}

	public void setForegroundIdx(int idx) {
	   if (toolPanel!= null ) {	      
	       Color newC = gf.getRemotePalette().getDefaultColor(idx);
	       if ( newC != null) {
	           foregroundIndex = idx; 
	           toolPanel.setForeground(newC);
	       }
	   }

	}
	
	public int getToolBarHeight() {
	    return toolHeight;    
	}
	
	 public void setTitlePosition ( int s) {
	 }

	public void setStyle(int s) {
	   // Style 302 turns on the multiline style; every other value is ignored.
	   switch (s) {
       // multiline toolbar style
       case 302:
           multilineStyle = true;
           break;

       default:
           break;
	   }		
	}
	
	public void unsetStyle(int s) {
	       switch (s) {
	       case 302:
	           multilineStyle = false;
	           break;
	       default:
	           break;
		   }
	}
	
	public boolean isMultiline() {
	     return multilineStyle;   
	}
	 public void setTitleBar( boolean b) {
	     // do nothing
	 }
	 public void setAction(float cv) {
	     switch ( (int)cv) {
	     default : 
	     }
	 }
	 
		public int getParentWindowId() {
		return parentWindowId;
	}

		// Paramgestione remoto
		
		public void paramsetLocation(ParamElementWindowLocation pwl)
		{
		}

		/**
		 * Both component helpers delegate to the base window, with the toolbar panel as the
		 * container.
		 */
		public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc)
		{
			return getControlSamePosition(rbgc, toolPanel);
		}

		public int[] componentsetErase(int flgerase, int col, int row, Color bgColor, int[] fieldsid)
		{
			return setErase(toolPanel, flgerase, col, row, bgColor, fieldsid);
		}

		public void remove(int controlID, boolean wait)
		{
			remove(controlID);
		}

		/**
		 * idw is not used; controls are always attached to the toolbar's own parent window id.
		 */
		public void setParentWindow(RemoteBaseGUIControl rbgc, int idw)
		{
			rbgc.setParentToolbar(this);
			rbgc.setParentWindow(parentWindowId);
		}

		public void setParentWindow(RemoteBaseGUIControl rbgc)
		{
			rbgc.setParentToolbar(this);
			rbgc.setParentWindow(parentWindowId);
		}
		
		/**
		 * Repaints the whole toolbar panel whatever component is passed.
		 */
		protected void repaintTerminal(Component cc)
		{
			super.repaintTerminal(toolPanel);
		}

		public void remove(Integer srvheadid)
		{
			if(childGraphics != null && childGraphics.contains(srvheadid))
			{
				synchronized (childGraphics) 
				{
					childGraphics.remove(srvheadid);
				}
			}
		}
		
		protected void putNewLocalControlFocused(RemoteRecordAccept rra)
		{
			if(rra != null)
			{
				// The parent window holds the focus state; it is copied into the record and then
				// reset there, so each change is sent only once.
				RemoteBaseGUIWindow parentWindow = (RemoteBaseGUIWindow)gf.getClient().getId(parentWindowId);
				if(parentWindow != null)
				{
					RemoteBaseGUIControl rbgc = parentWindow.getNewLocalFocusOwner();
					if(rbgc != null)
						rra.setNewControlFocused(rbgc.getServerId());
					parentWindow.resetNewLocalFocusOwner();
 
					rra.setOldFocusValues(parentWindow.getOldFocusValues());
					parentWindow.resetOldFocusValues(); 
				}
			}
		}
}
