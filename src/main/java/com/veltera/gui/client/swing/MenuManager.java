/*
 * Turns menu parameter records from the server into client-side RemoteMenu objects and changes to
 * them, and shows tray-type menus as system tray icons. sendParamsBody walks the records and
 * switches on each record's type to create, destroy, edit, show or attach a menu. It maps server
 * IDs to client IDs through mapSrvClId so that later records can find the menu. A focus listener
 * keeps activeWindow pointing at the last focused BorderedFrame.MyWindow, and sendTrayEvent turns
 * tray clicks into accept events pushed to that window's frame. The trayIcons map ties each shown
 * tray menu to its icon so that destroying the menu also takes it out of the tray.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * MenuManager dispatches the menu parameters to the client-side menus
 * and keeps track of the tray icons it shows.
 */
public class MenuManager extends RemoteBaseGUIWindow {
	/**
	 * Keyed by RemoteMenu and holding the TrayIcon shown for it; an entry is made only after the
	 * tray accepts the icon, and it is removed when a type 2 or 21 record destroys the menu.
	 */
	private Map trayIcons = new HashMap();
	/**
	 * Last focused window of type BorderedFrame.MyWindow; it stays null until one is focused, and
	 * sendTrayEvent does nothing while it is null.
	 */
	private BorderedFrame.MyWindow activeWindow;

	public MenuManager(GuiFactoryImpl gf) {
		super(gf);		
		// Seeds the field from the window that already has focus, since the listener below only
		// reports later changes.
		Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(); 
		if (window instanceof BorderedFrame.MyWindow) {
			this.activeWindow = (BorderedFrame.MyWindow)window;
		}
		// Field initializers run before this constructor body, so a non-null listener is
		// registered here; it stays registered until destroy removes it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener( "activeWindow", listener );		
	}

	public void setActiveWindow(boolean active){
		// activeWindow is set from the listener
	}
	
	/**
	 * Updates activeWindow only when the new active window is a MyWindow; a null value or any
	 * other window leaves the previous one in place, so tray clicks still go to the last MyWindow.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
           if (evt.getNewValue() instanceof BorderedFrame.MyWindow) {
        	   activeWindow = (BorderedFrame.MyWindow)evt.getNewValue();
           }
        }
	};

    /** 
     * Sends a number of params to the client. 
     * @param paramCS  The list of parameters received from a RemoteServerWorker. 
     * @return the list of parameters that could not be handled at the 
     * moment because of missing Ids. 
     */
	public ParamVector sendParamsBody(ParamVector paramCS){
		// Stays null unless a record must be retried, so callers get null when every record was
		// handled.
		ParamVector result = null;
		Enumeration params=paramCS.elements();
		while (params.hasMoreElements()) {
			// Reset for each record; some cases set it to true and then fall into the next case: 6
			// into 7 (checked), 8 into 9 (enabled) and 13 into 14 (block).
			boolean flag = false;
			ParamElementMenu pem=(ParamElementMenu)params.nextElement();
			// A null element ends the whole loop, not just this record, so any records after it
			// are skipped.
			if (pem == null) break;
			switch (pem.getType())
			{
			// Types 1, 26 and 32 create a menu, register it with the client to get a client ID and
			// record serverId to clientId. For example, server ID 7 registered as client ID 12
			// lets a later record with server ID 7 reach the menu through getClientId(7).
			case 1: {
				RemoteMenu rmenu=new RemoteMenu(gf,0);
				rmenu.setScrollIndexes(pem.getScrollItems(), 
									   pem.getFixedTopItems(), 
									   pem.getFixedBottomItems(), 
									   pem.getScrollInterval());
				
				
                int clientId = gf.getClient().setId(rmenu);
                mapSrvClId.put(new Integer(pem.getServerId()), new Integer(clientId));
			}
				break;
			case 2:
			// Destroys the menu and, for tray menus (type 3), removes its icon from the tray; the
			// client ID and the mapping are dropped even when no menu was found.
			case 21: {
				int clientId = getClientId(pem.getServerId());
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(clientId);
                if (rmenu != null)
                {
                    rmenu.destroy();
                    // tray menus also own a system tray icon
                    if (rmenu.getType() == 3) {
                    	TrayIcon trayIcon = (TrayIcon)trayIcons.remove(rmenu);
                    	if (trayIcon != null)
                    		SystemTray.getSystemTray().remove(trayIcon);                    	
                    }
                }
                gf.getClient().delId(clientId);
                mapSrvClId.delClientId(new Integer(clientId));
			}
				break;
			case 3: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.addMenu(pem.getMenuPosition(),
								  pem.getMenuFlags(),
								  pem.getMenuText(),
								  pem.getMenuId(),
								  getClientId(pem.getSubmenuServerId()),
								  flag);
			}
				break;
			// Same as type 3, except that true is passed as the last addMenu argument.
			case 4: {
				flag = true;
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.addMenu(pem.getMenuPosition(),
								  pem.getMenuFlags(),
								  pem.getMenuText(),
								  pem.getMenuId(),
								  getClientId(pem.getSubmenuServerId()),
								  flag);
			}
				break;
			case 5: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.delete(pem.getMenuId());
			}
				break;
			case 6:
				flag = true;
			case 7: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.setChecked(pem.getMenuId(), flag);
			}
				break;
			case 8: {
				flag = true;
			}
			case 9: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.setEnabled(flag, pem.getMenuId());
			}
				break;
			// A tray-type menu is shown as a tray icon; any other menu is set on the window whose
			// ID comes straight from getParentWindowId, with no server-to-client mapping.
			case 10: {
                RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null && rmenu.getType() == 3) {
                	showTray(rmenu);
                } else {
    				RemoteDisplayWindow pWnd = 
    						(RemoteDisplayWindow) gf.getClient().getId(pem.getParentWindowId());
    				if (pWnd!=null)
    				{
    					pWnd.setMenu(rmenu);
    				}
                }
            }
				break;
			case 13:
				flag = true;
			case 14: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.setBlock(flag);
			}
				break;
			case 27: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
				{
					// Records the parent window ID on the menu before showing it as a popup at the
					// record's coordinates.
					rmenu.setParentWindow(pem.getParentWindowId());
					rmenu.showPopup(pem.getXCoordinate(),pem.getYCoordinate());
				}
			}
				break;
			case 17: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.release();
			}
				break;
			case 26: 
			    {
				RemoteMenu rmenu=new RemoteMenu(gf,2);
				rmenu.setScrollIndexes(pem.getScrollItems(), 
									   pem.getFixedTopItems(), 
									   pem.getFixedBottomItems(), 
									   pem.getScrollInterval());
				int clientId = gf.getClient().setId(rmenu);
                mapSrvClId.put(new Integer(pem.getServerId()), new Integer(clientId));
			    }
				break;
			case 32: {
				RemoteMenu rmenu = new RemoteMenu(gf,
												  pem.getMenuText(),
												  pem.getMenuId(),
												  pem.getMenuId2(),
												  pem.getImageId(),
												  pem.getBitmapNumber(),
												  pem.getBitmapWidth(),
												  this);
				rmenu.setScrollIndexes(pem.getScrollItems(), 
									   pem.getFixedTopItems(), 
									   pem.getFixedBottomItems(), 
									   pem.getScrollInterval());
				int clientId = gf.getClient().setId(rmenu);
                mapSrvClId.put(new Integer(pem.getServerId()), new Integer(clientId));
			}
				break;
			// When the parent window is not registered yet, the record is collected in result so
			// that the caller can send it again later; this is the only case that fills result.
			case 2028: {
                RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                RemoteBaseGUIWindow rbgw = 
                    (RemoteBaseGUIWindow)gf.getClient().getId(pem.getParentWindowId());
                if (rbgw != null)
                {
                    rbgw.setPopupMenu(rmenu);
                }
                else
                {
                    if (result == null)
                        result = new ParamVector();
                    result.add(pem);
                }
            }
				break;
			case 28:
			case 29: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.setBitmap(pem.getMenuId(),
									pem.getImageId(),
									pem.getBitmapNumber(),
									pem.getBitmapWidth());
			}
				break;
			// Passes -1 for the image, bitmap number and width, where types 28 and 29 pass the
			// record's own values.
			case 30: {
				RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
				if (rmenu != null)
					rmenu.setBitmap(pem.getMenuId(),
      							-1,
      							-1,
      							-1);
			}
				break;
			case 31: {
                RemoteMenu rmenu = (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                	rmenu.ensureVisible(pem.getMenuId());
			}
				break;					
			// Unknown types are ignored.
			default:
			}
		}
		
		return result;
	}
	
	/**
	 * Does nothing unless the menu is tray-type and the platform supports a system tray. The icon
	 * image is the menu's ImageIcon when it has one; otherwise it is the veltera16x16.png
	 * resource, loaded relative to this class.
	 */
	private void showTray(RemoteMenu rmenu) {		
		if (rmenu.getType() == 3 && SystemTray.isSupported()) {
			final RemoteMenu rm = rmenu;
			Image image;
			if (rmenu.menu.getIcon() instanceof ImageIcon) {
				image = ((ImageIcon)rmenu.menu.getIcon()).getImage();
			} else {
				image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("veltera16x16.png"));
			}			
			// delays single clicks so that a double click can be told apart
			final class MouseClickTimer extends Timer implements ActionListener {
				private static final long serialVersionUID = 1L;
				MouseEvent mouseEvent;
				/**
				 * A timer that fires once. Its delay is the desktop's multi-click interval when
				 * that property is an Integer, and 500 ms otherwise. Each left click restarts it
				 * with the newest event, so only the last click of a burst fires, with that
				 * click's count; a double click reports 2 and so sends menuId2.
				 */
				MouseClickTimer() {
					super(500, null);
					setRepeats(false);
					Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
					if (obj instanceof Integer)
						setDelay(((Integer)obj).intValue());
					addActionListener(this);
				}
				/**
				 * Swing timers fire on the event dispatch thread once the delay passes with no
				 * further left click.
				 */
				public void actionPerformed(ActionEvent ae) {
					MouseEvent me = getMouseEvent();
					if (me != null) {
						sendTrayEvent(rm, me.getClickCount());
					}
				}
		        synchronized void setMouseEvent(MouseEvent me) {  // synchronize access to mouseEvent
		        	mouseEvent = me;
		        }       
				synchronized MouseEvent getMouseEvent() {  // synchronize access to mouseEvent
					return mouseEvent;
				}
			};
			final MouseClickTimer mcTimer = new MouseClickTimer();
			TrayIcon trayIcon = new TrayIcon(image,rmenu.menu.getText());
		    final SystemTray tray = SystemTray.getSystemTray();
		    final JPopupMenu popup = rmenu.menuPopup;
		    // A TrayIcon is not a Swing component, so this 1x1 dialog serves as the popup's
		    // invoker; it is hidden again when it loses focus or when the popup closes.
		    final JDialog hiddenDialog = new JDialog();
		    hiddenDialog.setSize(1, 1);
		    hiddenDialog.addWindowFocusListener(new WindowFocusListener() {
				public void windowLostFocus(WindowEvent we) {
					hiddenDialog.setVisible(false);
				}				
				public void windowGainedFocus(WindowEvent we) {}
			});
		    trayIcon.addMouseListener(new MouseAdapter() {
		        public void mouseReleased(MouseEvent e) {
		            // Both press and release are checked because platforms differ on which of them
		            // is the popup trigger.
		            maybeShowPopup(e);
		        }
		        public void mousePressed(MouseEvent e) {
		            maybeShowPopup(e);
		        }
		        private void maybeShowPopup(MouseEvent e) {
		            if (e.isPopupTrigger()) {
		            	popup.setLocation(e.getX(), e.getY());
		            	hiddenDialog.setLocation(e.getX(), e.getY());
		            	popup.setInvoker(hiddenDialog);
		            	// The dialog is made visible before the popup so that the popup's invoker
		            	// is showing.
		            	hiddenDialog.setVisible(true);
		            	popup.setVisible(true);
		            }
		        }
		        public void mouseClicked(MouseEvent e) {
		        	if (e.getButton() == MouseEvent.BUTTON1) {
		        		mcTimer.setMouseEvent(e);
		        		mcTimer.restart();
		        	}
		        }
		    });
			popup.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					hiddenDialog.setVisible(false);
				}
				public void popupMenuCanceled(PopupMenuEvent e) {}
			});
			// If adding the icon fails, it is not stored in trayIcons and nothing is reported.
			try {
				tray.add(trayIcon);
				trayIcons.put(rmenu, trayIcon);
			} catch (AWTException e) {				
			}
		}
	}
	
	/**
	 * Does nothing until a MyWindow has been focused. A click count above 1 picks menuId2, and
	 * otherwise menuId is used; a double click gives clickCount 2 and so uses menuId2. The chosen
	 * id fills both id slots of the RemoteRecordAccept, which is pushed, with the frame's parentDW
	 * and the menu, onto that window's BorderedFrame.
	 */
	void sendTrayEvent(RemoteMenu rmenu, int clickCount) {
		if (activeWindow instanceof BorderedFrame.MyWindow) {
			int id = clickCount > 1 ? rmenu.menuId2 : rmenu.menuId;
            BorderedFrame bf = activeWindow.getBorderedFrame();
                            
            RemoteRecordAccept rra = new RemoteRecordAccept(3,
                                                            id, 
                                                            16397, 
			                                                (short) 0, 
			                                                id, 
                                                            true,
                                                            true,
                                                            true);
            bf.push(new CobolEventCouple(bf.parentDW, rmenu, rra));
		}
	}

	/**
	 * From here on the window methods do nothing or return null, zero or false; destroy is the
	 * only one with an effect.
	 */
	public void add(int controlID, RemoteBaseGUIControl rbgc) {
	}
	
	public void add(int controlID, int index,
			RemoteBaseGUIControl rbgc) {
	}


	/**
	 * Must be called when the manager is discarded; otherwise the focus manager keeps the listener
	 * and it goes on updating activeWindow.
	 */
	public void destroy() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener( "activeWindow", listener );
	}

	public Color getBackground() {
		return null;
	}

	public int getBackgroundIdx() {
		return 0;
	}

	public Rectangle getBounds() {
		return null;
	}
	
	public Rectangle getMainBounds() {
		return null;
	}

	public boolean getBoxed() {
		return false;
	}

	public int getCellHeight() {
		return 0;
	}

	public int getCellWidth() {
		return 0;
	}
	
	public float getCellHeightF() {
		return 0;
	}

	public float getCellWidthF() {
		return 0;
	}

	public int getFont() {
		return 0;
	}

	public Color getForeground() {
		return null;
	}

	public int getForegroundIdx() {
		return 0;
	}

	public Insets getInsets() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean getWrap() {
		return false;
	}

	public boolean isGraphical() {
		return false;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public void remove(int controlID) {
	}
	
	public void remove(int controlID, boolean wait) {
	}

	public void setAutoResize(boolean f) {
	}

	public void setBackground(int r, int b, int g) {
	}

	public void setBackgroundIdx(int idx) {
	}

	public void setCellHeight(float ch) {
	}

	public void setCellWidth(float cw) {
	}

	public void setDefaultLocation(int ownerWindowID) {
	}

	public void setFont(int fontId) {
	}

	public void setForeground(int r, int b, int g) {
	}

	public void setForegroundIdx(int idx) {
	}

	public void setLocation(int x, int y) {
	}

	public void setMaxLines(int maxLines) {
	}

	public void setMaxSize(int maxSize) {
	}

	public void setMenu(int menuID) {
	}

	public void setMinLines(int minLines) {
	}

	public void setMinSize(int minSize) {
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean resizable) {
	}

	public void setScroll(boolean scroll) {
	}

	public void setSize(float width, float height) {
	}

	public void setTitlePosition(int titlePosition) {
	}

	public void setVisible(boolean visible) {
	}

	public void setEnabled(boolean enabled) {
	}
	
	public void setWithSystemMenu(boolean withSystemMenu) {
	}

	public void toFront() {
	}

	public void setStyle(int style) {
	}

	public void unsetStyle(int style) {
	}

	public void setAction(float cv) {
	}

	public void setTitleBar(boolean titleBar) {
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}

	public void removeMnemonic(RemoteBaseGUIControl comp) {
	}

	public void addMnemonic(char c, RemoteBaseGUIControl comp) {
	}

	public void setTitle(String title) {
	}

	public int setFont(String name, int style, int size) {
		return 0;
	}

	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
	}

	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
	}

	public boolean isInitialized() {
		return false;
	}

	public void handleResponse(int id, RemoteRecordAccept rra) {
	}
	
};
