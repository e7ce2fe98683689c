/*
 * Hosts remote-controlled controls inside a Swing toolbar that belongs to a parent display window,
 * which it looks up by id in the client's id table at construction. Controls arrive by id through
 * add and remove, and the childGraphics map from Swing component to control is what destroy later
 * walks to tear them down. Font changes set the cell width and height, and those cell sizes turn
 * the line count given to setSize into the pixel height reported by getToolBarHeight and
 * getMainBounds. Mnemonics, keyboard enabling and the parent window id given to child controls are
 * all passed on to the parent window.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JToolBar;

/**
 * A toolbar-shaped window whose sizing works in character cells taken from its font, and whose
 * placement is relative to its parent display window.
 */
public class RemoteDisplayToolBar extends RemoteBaseGUIWindow 
								implements Constants {
	
	/**
	 * Stays null only if construction fails; several methods, such as setToolTipText, setStyle and
	 * getMainBounds, use it without a null check.
	 */
	public JToolBar toolPanel = null;
	/**
	 * Starts at 1 and is only raised by the float setters when the new value is 1 or more, so the
	 * int getters never return less than 1.
	 */
	protected float cellWidth = 1.f;
	protected float cellHeight = 1.f;
	protected int fontId = -1;
	protected LocalFontCmp font;
	/**
	 * Pixel height worked out by setSize from a line count; it is not taken from the Swing
	 * component's real size.
	 */
	private int toolHeight;
	private int foregroundIndex = -1;
	private int backgroundIndex = -1;
	private String tooltipText;
	/**
	 * Id given to child controls as their parent window, so they report to the enclosing display
	 * window rather than to the toolbar.
	 */
	private int parentWindowId;
	private RemoteDisplayWindow parentWindow;
	private PopupListener popupListener;
	private RemoteMenu popupMenu;
	/**
	 * Set by style code 302, either explicitly or automatically when a container control is added;
	 * read through isMultiline.
	 */
	private boolean multilineStyle;
	

	public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId){
		this(evs, gf, pwId, false);
	}
	
	public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId, boolean ribboncontainer) {
		super(gf);
		this.parentWindowId = pwId;
		// The cast assumes the id maps to a RemoteDisplayWindow; a missing id leaves parentWindow
		// null, and add with a container control then fails on addtolayout.
		this.parentWindow = (RemoteDisplayWindow)gf.getClient().getId(parentWindowId);
		events = evs;
		// Outside ribbon mode the toolbar uses a null layout, so children sit at the bounds they
		// already carry, and its preferred size is its current size so a surrounding layout keeps
		// the size set from outside.
		if(!ribboncontainer) {
			toolPanel = new JToolBar() {
					@Override
					public Dimension getPreferredSize() {
						return getSize();
					}		
					@Override
					public void paint(Graphics g) {
						super.paint(g);
						g.setColor(Color.black);
						// Draws a one-pixel black rule along the bottom row, on top of the normal
						// toolbar painting.
						g.drawLine(0, this.getHeight()-1, this.getWidth() - 1, this.getHeight()-1);
					}
				};
			toolPanel.setLayout(null);
		}
		else {
			// In ribbon mode the toolbar keeps JToolBar's default layout and paints without the
			// bottom rule.
			toolPanel = new JToolBar();
		}
		toolPanel.setFloatable(false);
		toolPanel.setRollover(true);
	}
	

	public JToolBar getMainPanel(){	
		return toolPanel;
	}

	@Override
	public int setFont(String name, int style, int size){
		// An identical name, style and size returns the existing id, so no second font object is
		// registered in the client id table.
		if(font != null && 
				LocalFontCmp.equals(
						font, name, style, size)){
			return fontId;
		}
		// Registers the new font with the client so it can later be referred to by id, for example
		// through setFont(int).
		fontId = gf.getClient().setId(font = 
			new SwingFontCmp(gf,name, style, size, false));
		
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if(toolPanel != null){
			toolPanel.setFont(font.getFont());
		}
		
		return fontId;
	}

	@Override
	public void setFont(int fi){
		// The font is resolved from the client id table; an id that maps to nothing makes font
		// null and the following getWidth call throws.
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
		if (font != null && font.equals(tmpfont)){
			return;
		} else {
			fontId = fi;
			font = tmpfont;
			setCellWidth(font.getWidth());
			setCellHeight(font.getHeight());
			if(toolPanel != null){
				toolPanel.setFont(font.getFont());
			}
		}
	}

	@Override
	public void setSize(float cols, float lines) {
		// Only the line count is used; for example, 1.5 lines with a 16.7-pixel cell height uses
		// getCellHeight's truncated 16 and gives a height of 24.
		toolHeight = (int)(lines * getCellHeight());
	}
	
	@Override
	public void add(int controlID, int index, RemoteBaseGUIControl uponCtrl){
		// Does nothing when the id resolves to nothing or the control has no Swing component yet.
		final RemoteBaseGUIControl comp = 
			(RemoteBaseGUIControl) gf.getClient().getId(controlID);
		if (toolPanel != null && 
				comp != null &&
				comp.getComponent() != null){
			comp.setParentToolbar(this);
			// Adding any container control switches on the multiline style; removing it does not
			// switch it off.
			if (comp.isContainer()){
				// containers force the multiline style
				setStyle(302);
			}
			// Inside a container the control is handed to that container, and is put on the parent
			// window's layout rather than the toolbar's.
			if(uponCtrl!=null && uponCtrl.isContainer()){
				comp.setLocation(comp.getBounds().x, comp.getBounds().y);
				uponCtrl.add(comp, index, this.childGraphics);
				parentWindow.addtolayout(comp);
			}else{
				comp.setLocation(comp.getBounds().x, comp.getBounds().y);
				// An index outside the current child range appends; for example, with 3 children
				// an index of 5, or the -1 passed by the two-argument add, adds at the end.
				if (index >=0 && index < toolPanel.getComponentCount()){
					toolPanel.add((Component)comp.getComponent(), index);	
				}else{					
					toolPanel.add((Component)comp.getComponent());
				}
				// Containers always go on the parent window's layout, while plain controls are put
				// on this toolbar's layout only when one is set.
				if (comp.isContainer()){
					parentWindow.addtolayout(comp);
				} else {
					if(getLayout() != null) {
						addtolayout(comp);
					}
				}				
			}
			// Keyed by the Swing component so remove and destroy can find the control again.
			this.childGraphics.put(comp.getComponent(), comp);
		}
	}
	
	@Override
	public void add(int controlID, RemoteBaseGUIControl uponCtrl) {
		add(controlID, -1, uponCtrl);
	}

	@Override
	public void remove(int controlID) {
		this.remove(controlID, true);
	}

	@Override
	public void remove (int controlID, boolean wait) {
		// Removes both the Swing child and its childGraphics entry; unknown ids and controls
		// without a component are ignored.
		final RemoteBaseGUIControl comp = (RemoteBaseGUIControl) gf.getClient().getId(controlID);
		if (toolPanel != null && comp != null && comp.getComponent() != null){
			final Component c = (Component)comp.getComponent();
			// With wait set, the two removal steps run inside a SwingWorker's launch body;
			// otherwise they run directly on the calling thread.
			if (wait) {
				new SwingWorker(true) {
					@Override
					public void launch() {
						toolPanel.remove(c);
						childGraphics.remove(c);
					}
				}.start();
			} else {
				toolPanel.remove(c);
				childGraphics.remove(c);
			}
		}
	}

	@Override
	public void setBackground(int r, int b, int g) {
		if (toolPanel!= null) {
			Color newC = new Color(r, g, b);
			toolPanel.setBackground(newC);
		}
	}
	
	@Override
	public void setBackgroundIdx(int idx) {
		if (toolPanel != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			// A palette index with no default colour is ignored, and the stored index keeps its
			// earlier value.
			if(newC != null) {
				backgroundIndex = idx;
				toolPanel.setBackground(newC);
			}
		}
	}

	@Override
	public void setForeground(int r, int b, int g) {
		if (toolPanel!= null) {
			Color newC = new Color(r, g, b);
			toolPanel.setForeground(newC);
		}
	}

	@Override
	public void setForegroundIdx(int idx) {
		if (toolPanel!= null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if(newC != null) {
				foregroundIndex = idx;
				toolPanel.setForeground(newC);
			}
		}
	}

	@Override
	public void setLocation(int x,int y){
	}
	
	@Override
	public int getCellHeight(){
		// Values below one are reported as 1; other values are truncated, so 16.7 reads as 16.
		if (cellHeight < 1.f){
			return 1;
		}
		return (int)cellHeight;
	}
	
	@Override
	public float getCellHeightF() {
		return cellHeight;
	}
	
	@Override
	public int getCellWidth(){
		if (cellWidth < 1.f){
			return 1;
		}
		return (int)cellWidth;
	}
	
	@Override
	public float getCellWidthF() {
		return cellWidth;
	}
	
	@Override
	public void setCellHeight(float ch){
		if (ch >= 1.f){
			cellHeight = ch;
		}
	}
	
	@Override
	public void setCellWidth(float cw){
		if (cw >= 1.f){
			cellWidth = cw;
		}
	}
	
	@Override
	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
		// Unlike setCellWidth(float), this assigns without the at-least-1 check, though the int
		// getter still clamps.
		cellWidth = new SwingFontCmp(gf, fontName, fontStyle, fontSize, false).getWidth();
	}
	
	@Override
	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
		cellHeight = new SwingFontCmp(gf, fontName, fontStyle, fontSize, false).getHeight();
	}
	
	@Override
	public void destroy() {
		if (childGraphics != null) {
			// Destroys every child control while holding the map's lock, then drops the map, so
			// later add or remove calls on this toolbar find no map.
			synchronized (childGraphics) {
				for(Enumeration<?> ctlLI = childGraphics.elements();ctlLI.hasMoreElements();){
					RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
					ctl.destroy();
				}
			}
			childGraphics = null;
		}
		gf.getClient().delId(terminalDisplayGateId);		
		events = null;		
	}

	@Override
	public Color getBackground() {
		if (toolPanel != null) {
			return toolPanel.getBackground();
		}
		return null;
	}

	@Override
	public int getBackgroundIdx() {
		return backgroundIndex;
	}

	@Override
	public Rectangle getMainBounds() {
		// Position is relative to the parent window's main panel, with the parent's width and the
		// cell-based toolHeight; getLocationOnScreen needs both components to be showing.
		if(parentWindow != null) {
			Point parentLoc = parentWindow.getMainWindow().getPanel().getLocationOnScreen();
		    Point loc = toolPanel.getLocationOnScreen();
		    return new Rectangle(loc.x-parentLoc.x, loc.y-parentLoc.y, 
		    		parentWindow.getBounds().width, toolHeight);
		}
		return null;
	}

	@Override
	public Rectangle getBounds() {
		if (toolPanel != null) {
			return toolPanel.getBounds(null);
		}
		return null;
	}

	@Override
	public boolean getBoxed() {
		return false;
	}

	@Override
	public int getFont() {
		return fontId;
	}

	@Override
	public Color getForeground() {
		if (toolPanel != null) {
			return toolPanel.getForeground();
		}
		return null;
	}

	@Override
	public int getForegroundIdx() {
		return foregroundIndex;
	}


	@Override
	public Insets getInsets() {
		return null;
	}

	public int getMenu() {
		return 0;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public boolean getWrap() {
		return false;
	}

	@Override
	public boolean isGraphical() {
		return true;
	}

	@Override
	public boolean isMainApplicationWindow() {
		return false;
	}

	@Override
	public void setActiveWindow(boolean b) {}

	@Override
	public void setAutoResize(boolean f) {}

	@Override
	public void setDefaultLocation(int ownerWindowID) {}

	public void setMaxHeight(int mh) {}

	@Override
	public void setMaxLines(int maxLines) {}

	@Override
	public void setMaxSize(int maxSize) {}

	public void setMaxWidth(int mw) {}

	public void setMinHeight(int mh) {}

	@Override
	public void setMinLines(int minLines) {}

	@Override
	public void setMinSize(int minSize) {}

	public void setMinWidth(int mw) {}

	public void setOffsetToolbar(int ot) {}

	@Override
	public void setPopupArea() {}

	@Override
	public void setResizable(boolean r) {}

	@Override
	public void setScroll(boolean s) {}

	@Override
	public void setTitle(String t) {}

	@Override
	public void setTitlePosition(int t) {}

	@Override
	public void setVisible(boolean b) {}

	@Override
	public void setEnabled(boolean b) {}
	
	@Override
	public void setWithSystemMenu(boolean b) {}

	@Override
	public void toFront() {}
	
	public void handleResponse(int eventAction, int eventId) {}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {}

	@Override
	public boolean isInitialized() {
		return toolPanel != null;
	}
	
	public int getToolBarHeight() {
		return toolHeight;
	}


	@Override
	public void setAction(float cv) {
		switch((int)cv) {
			default:
				return;
		}
	}

	@Override
	public void setTitleBar(boolean b) {
	}
	
	@Override
	public void setToolTipText(String ttt) {
		// A tooltip that is empty after right trimming is passed as null, which removes the
		// tooltip.
		tooltipText = ScreenUtility.rightTrim(ttt);
		toolPanel.setToolTipText(tooltipText.length() > 0 ? tooltipText : null);
	}
	
	@Override
	public void setPopupMenu(RemoteMenu pm) {
		// The old menu is unlinked from the window and its mouse listener removed before the new
		// one is installed, so a popup menu never ends up attached twice; a null argument leaves
		// no popup.
		if(popupMenu != null) {
			popupMenu.setParentWindow(-1);
		}
		if(popupListener != null) {
			toolPanel.removeMouseListener(popupListener);
		}
		popupMenu = pm;
		if(popupMenu != null) {
			popupMenu.setParentWindow(parentWindow.getId());
			popupListener = new PopupListener(this, popupMenu);
			toolPanel.addMouseListener(popupListener);
		} else {
			popupListener = null;
		}
		
	}
	
	public int getParentWindowId() {
		return parentWindowId;
	}

	@Override
	public void paramsetLocation(ParamElementWindowLocation pwl) {		
	}
	
	@Override
	public void setStyle(int s) {
		// Code 154 makes the toolbar floatable and 302 sets the multiline flag; any other code is
		// ignored, and unsetStyle reverses the same two.
		switch(s) {
			case 154:
				toolPanel.setFloatable(true);
				break;
			case 302:
				multilineStyle = true;
				break;
		}		
	}

	@Override
	public void unsetStyle(int s) {
		switch(s) {
			case 154:
				toolPanel.setFloatable(false);
				break;
			case 302:
				multilineStyle = false;
				break;
		}
	}
	
	public boolean isMultiline() {
		return multilineStyle;
	}
	
	
    @Override
    public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
        return getControlSamePosition(rbgc, toolPanel);
    }

	
	@Override
	public int[] componentsetErase(int flgerase, int col, int row, Color bgColor, int[] fieldsid) {
		return setErase(toolPanel,flgerase, col, row, bgColor, fieldsid);
	}
        
    @Override
    public void setParentWindow(RemoteBaseGUIControl rbgc, int idw) {
		// Both overloads ignore any window id given and point the control at this toolbar and at
		// the toolbar's own parent window.
		rbgc.setParentToolbar(this);
        rbgc.setParentWindow(this.parentWindowId);
    }
  
    @Override
    public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentToolbar(this);
    	rbgc.setParentWindow(this.parentWindowId);
    }
    
    @Override
    protected void repaintTerminal(final Component cc) {	
    }

    public void remove(Integer srvheadid) {
    	if (this.childGraphics != null && this.childGraphics.containsKey(srvheadid)) {
    		synchronized (childGraphics) {
    			this.childGraphics.remove(srvheadid);
			}
		}
    }
	
	/**
	 * Mnemonics are registered on the parent window so that they work across that whole window;
	 * without a parent they are dropped.
	 */
	@Override
	public void addMnemonic(char c, RemoteBaseGUIControl comp) {
		if (parentWindow != null) {
			parentWindow.addMnemonic(c, comp);
		}
	}
	
	@Override
	public void removeMnemonic(RemoteBaseGUIControl comp) {
		if (parentWindow != null) {
			parentWindow.removeMnemonic(comp);
		}
	}	
	
	@Override
	public boolean enableKeyboard() {
		// Without a parent window, keyboard input is reported as enabled.
		boolean result = true;
		if(this.parentWindow != null) {
			result =  this.parentWindow.enableKeyboard();
		}
		return result;	
	}
	
	@Override
	protected Container getPanel() {
		return toolPanel;
	}
}
