/*
 * Mirrors a tree of menus built by remote commands as Swing menus, popup menus, a menu bar or a
 * tray menu, and reports user choices back as events. Each RemoteMenu node owns one Swing
 * component and keeps its children in a vector whose order matches the Swing component order, so
 * index-based insert and remove stay aligned. Commands address nodes by menu id through a
 * recursive search from the root, and the parent window and invoker are pushed down the tree. A
 * popup is shown either directly or after a round trip: an event is sent, and the reply arriving
 * in handleResponse shows it. When the popup closes, a close event is sent or a waiting thread is
 * woken.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalImage;
import com.veltera.rts.VelteraSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class RemoteMenu implements Constants,BaseRemoteObject {

        // 0 = menu item, 1 = separator, 2 = popup, 3 = tray
        int type=-1;
	JMenuBar menuBar;
	JPopupMenu menuPopup;
        MenuScroller ms;
	JMenuItem menu;
        RemoteMenu parent;
        /**
         * Child RemoteMenu nodes, separators included, kept in the same order as the Swing items,
         * so a child index is also a valid Swing index.
         */
        Vector children=new Vector();
        /**
         * Set by the parent when the child is added; findMenu, getMenuPosition and delete all
         * match on it.
         */
        int menuId=-1000;
        int menuId2=-1000;
        /**
         * Mirrors the check mark so setChecked only touches the Swing item when the state really
         * changes.
         */
        boolean checkedMenu;
	private MenuChangeListener menuChangeListener; 
	/**
	 * The control or window that asked for the popup; responseOnAction and the close listener
	 * route their events through it when set.
	 */
	BaseRemoteObject invoker;
        /**
         * Coordinates stored by firePopupMenuEvents and used later by handleResponse once the
         * reply to the popup event arrives.
         */
        int xCoordinate;
        int yCoordinate;
	int parentWindowId;
	RemoteBaseGUIWindow parentWindow;
	/**
	 * Row width limit for JMenuBarLayout wrapping, updated from the main window bounds on resize.
	 */
	private int maxWidth;
	private boolean isMenuBar=false;
	private GuiFactoryImpl gf;
        /**
         * Only the tray constructor sets this; other nodes reach it through getManager walking up
         * the parents.
         */
        private MenuManager manager;
	private MouseListener menumouselistener;
	private MenuKeyListener menukeylistener;

	public RemoteMenu(GuiFactoryImpl gf,int type) {
	    this(gf,type,null,null);
	}
	
	/**
	 * Casting to RemoteBaseGUIControl selects the control-specific CobolEventCouple constructor
	 * rather than the generic one.
	 */
	private CobolEventCouple getCEC(BaseRemoteObject sender,RemoteRecordAccept rra) {
		CobolEventCouple cec;
		if (sender instanceof RemoteBaseGUIControl) { 
			cec=new CobolEventCouple((RemoteBaseGUIControl)sender,this,rra);
		} else {
			cec=new CobolEventCouple(sender,this,rra);
		}
		return cec;
	}

	/**
	 * Tray root: it holds both a popup for the items and a PicobolMenu that carries the tooltip
	 * text and the tray icon.
	 */
	public RemoteMenu(GuiFactoryImpl gf,String trayTooltip,int id,int id2,int imageid,int flags,int width,MenuManager manager) {
	    this.gf=gf;
	    type=3;
	    menuId=id;
	    menuId2=id2;
            parent=null;
            this.manager=manager;
            menuPopup=new PicobolPopupMenu();
            menuPopup.addPopupMenuListener(new EndPopupMenu());
            menu=new PicobolMenu(this);
            menu.setText(trayTooltip);
	    setIcon(imageid,flags,width,menu);
	    navigateswingdefault=gf.getCsProperty().get("veltera.gui.menu.altkey_default",true);
	}

	/**
	 * An existing component may be reused; a reused JMenuItem loses all its action listeners so
	 * that only MyMenuActionListener reacts to it.
	 */
	private RemoteMenu(GuiFactoryImpl gf,int type,RemoteMenu par,Component comp) {
	    this.gf=gf;
	    this.type=type;
	    switch(type) {
                case 2:
		if (comp==null)
		    menuPopup=new PicobolPopupMenu();
		else
		    menuPopup=(JPopupMenu)comp;
		menuPopup.addPopupMenuListener(new EndPopupMenu());
		break;
                case 0:
		if (comp==null)
		    menu=new PicobolMenu(this);
		else {
		    menu=(JMenuItem)comp;
		    removeListeners(menu);
		}
		menu.addActionListener(new MyMenuActionListener());
		break;
                default:
		break;
	    }
	    parent=par;
	    navigateswingdefault=gf.getCsProperty().get("veltera.gui.menu.altkey_default",true);
	}

        /**
         * Sends event code 16397 with this item's id by one of three routes: through the invoker
         * control when there is one, otherwise into the parent window's main window, otherwise to
         * the tray MenuManager found up the parent chain.
         */
        private void responseOnAction() {
	    RemoteRecordAccept rra=new RemoteRecordAccept(3, 
				menuId, 
				16397, 
				(short)0,
				menuId,
				true,
				true,
				true
	    );
	    if (invoker!=null && invoker instanceof RemoteBaseGUIControl )
		((RemoteBaseGUIControl)invoker).pushEvent(getCEC(invoker,rra),16397);
	    else if (parentWindow!=null && ((RemoteDisplayWindow)parentWindow).getMainWindow()!=null) {
		((RemoteDisplayWindow)parentWindow).getMainWindow().push(
			getCEC(invoker!=null?invoker:parentWindow,rra)
		);
	    } else {
                MenuManager mm;
                if ((mm = getManager())!=null)
                    mm.sendTrayEvent(this,1);
            }
        }

        /**
         * Recursive walk to the root; it returns null for a tree that was not built by the tray
         * constructor.
         */
        private MenuManager getManager() {
            if (manager != null)
                return manager;
            if (parent!=null)
                return parent.getManager();
            return null;
        }

	/**
	 * Used for a top-level menu bar entry with no items that is chosen by keyboard; it only acts
	 * when the main window exists.
	 */
	private void responseOnActionMenu(int id) {
	    if (parentWindow!=null && ((RemoteDisplayWindow)parentWindow).getMainWindow()!=null) {
		RemoteRecordAccept rra=new RemoteRecordAccept(3, 
			id, 16397, (short)0, id, true, true, true);
		((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(parentWindow,rra));
	    }
        }

	public void setMaxWidth(int mw) {
	   maxWidth=mw;
	}

	/**
	 * Unlinks this node from its parent's children and Swing component; its own children are not
	 * visited.
	 */
	public void destroy() {
		if (ms!=null) ms.dispose();
		if (parent!=null) {
			parent.removeMenu(this);
		}
	}

	/**
	 * Only leaf items that are PicobolMenuItem instances can be checked; menus with sub-items and
	 * separators are ignored.
	 */
	public void setChecked(int id,boolean checked) {
		RemoteMenu menuToCheck = findMenu(id);
		if (menuToCheck == null)
			return;
		RemoteMenu par=menuToCheck.parent;
		JMenuItem oldmi=menuToCheck.menu;
		if (menuToCheck.getItemCount() == 0 && par!=null && oldmi!=null && oldmi instanceof PicobolMenuItem) {
		    if ((checked && !menuToCheck.checkedMenu) || 
			(!checked && menuToCheck.checkedMenu)) {
			switch(par.type) {
			    case 0:
			    case 2:
			    case 3:
				menuToCheck.checkedMenu = checked;
				((PicobolMenuItem)oldmi).setChecked(checked);
				break;
			    default:
				break;
			}
		    }
		}
	}

	/**
	 * A negative id targets this node itself, otherwise the matching node in the subtree.
	 */
	public void setEnabled(boolean b,int id) {
		RemoteMenu rm=id<0?this:findMenu(id);
		if (rm == null)
			return;
		rm.setEnabled(b,true,true);
	}

	/**
	 * Enabling also enables every ancestor (without touching their other children), so an enabled
	 * item is never hidden under a disabled menu, while disabling leaves ancestors alone; both
	 * cascade to all descendants.
	 */
	private void setEnabled(boolean b,boolean setParent,boolean setChildren) {
            if (b && setParent) {
		if (parent != null)
		    parent.setEnabled(true,true,false);
	    }
	    // The menu bar root itself is not disabled, only its entries through the recursion.
	    if (type == 0 && !isMenuBar)
            	menu.setEnabled(b);
	    if (setChildren) {
		Enumeration en = children.elements();
		while (en.hasMoreElements())
		    ((RemoteMenu)en.nextElement()).setEnabled(b,false,true);
	    }
	}

	/**
	 * The root cannot be deleted, because findMenu returns it with a null parent.
	 */
	public void delete(int id) {
		RemoteMenu menuToDelete = findMenu(id);
		if (menuToDelete == null || menuToDelete.parent == null)
			return;
		RemoteMenu par=menuToDelete.parent;
		// getMenuPosition returns the item count when the id is absent, which the following check
		// turns into a no-op.
		int pos=par.getMenuPosition(id);
		if (pos>=par.getItemCount())
			return;
		par.removeMenu(pos);
	}

	public void setParentWindow(int windowid) {
		setParentWindow(windowid,(RemoteBaseGUIWindow)gf.getClient().getId(windowid));
	}

	/**
	 * Propagates the same window to the whole subtree, so every node's event routing finds the
	 * same main window.
	 */
	private void setParentWindow(int wid,RemoteBaseGUIWindow win) {
		parentWindowId=wid;
		parentWindow=win;
		Enumeration en=children.elements();
                while (en.hasMoreElements())
                    ((RemoteMenu)en.nextElement()).setParentWindow(wid,win);
	}

        /**
         * Separators and the menu bar node do not pass the invoker on to their children.
         */
        private void setInvoker(BaseRemoteObject invoker) {
	    this.invoker=invoker;
	    if (!isMenuBar) {
		if (type != 1) {
		   Enumeration en=children.elements();
		   while (en.hasMoreElements())
			((RemoteMenu)en.nextElement()).setInvoker(invoker);
		}
	    }
        }

	public int getParentWindow() {
		return parentWindowId;
	}

	/**
	 * With change set, pos is the id of the item to replace: for children [A(10),B(20),C(30)] and
	 * pos 20, idx is 1, the new item is inserted before B giving [A,N,B,C], then index 2 (B) is
	 * removed.
	 */
	public void addMenu(int pos,int flags,String text,int id,int idwin,boolean change) {
		if (change) {
                    RemoteMenu menuToChange = findMenu(pos);
		    if (menuToChange == null)
			return;
		    RemoteMenu par=menuToChange.parent;
		    int idx=par.getMenuPosition(pos);
		    if (idx>=par.getItemCount())
			return;
		    par.addMenu(pos,flags,text,id,idwin);
		    par.removeMenu(idx+1);
                    // The replacement is looked up by its new id so that it gets the same parent
                    // window as this node.
                    par.getMenuById(id).setParentWindow(parentWindowId,parentWindow);
		} else {
		    addMenu(pos,flags,text,id,idwin);
		}
	}

        public int getType() {
            return type;
        }

        /**
         * Meant to be called right after an item with this id was added, so a matching child
         * exists.
         */
        private RemoteMenu getMenuById(int menuId) {
            RemoteMenu rm=null;
            Enumeration en=children.elements();
            while (en.hasMoreElements()) {
                if ((rm=(RemoteMenu)en.nextElement()).menuId==menuId)
                    break;
            }
            return rm;
        }

	/**
	 * Acts only on a menu bar, forwarding the flag to each top-level PicobolMenu.
	 */
	public void setBlock(boolean b) {
	    if (isMenuBar) {
		MenuElement[] me = menuBar.getSubElements();
		for (int i=0;i<me.length;i++) {
		    ((PicobolMenu)me[i]).setBlock(b);
		}
	    }
	}

	public void debug() {
	    if (type == 0)
		System.out.println("Text = "+menu.getText()+", id = "+menuId+", par = "+parent);
	    Enumeration en=children.elements();
	    while (en.hasMoreElements())
		((RemoteMenu)en.nextElement()).debug();
	}

	/**
	 * Items can only be added under a menu item node or a popup or tray node; separators and other
	 * types ignore the call.
	 */
	private void addMenu(int pos,int flags,String text,int id,int idwin) {
	    if (type==0) {
		addToMenu(pos,flags,text,id,idwin);
		
	    } else if (type==2 || type==3) 
		addToMenuPopup(pos,flags,text,id,idwin);
	}

	/**
	 * A leaf child cannot sit in a menu bar as a plain item, so each one is rebuilt as a
	 * PicobolMenu that copies the enabled state, text, icon and mnemonic. The mouse and key
	 * listeners then make a click, or Enter, on that top-level entry fire its action. Children
	 * that already have sub-items keep their menu, but lose those listeners in the Swing-default
	 * navigation mode.
	 */
	public void translateToMenuBar() {
	    new SwingWorker(true) {
		public void launch() {
			if (type!=0) return;
			isMenuBar=true;
			menuBar=new PicobolMenuBar(RemoteMenu.this);
			menuBar.setLayout(new JMenuBarLayout());
			RemoteMenu child;
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				child=(RemoteMenu)en.nextElement();
				if (child.type==0) {
					if (child.children.size()==0) {
						JMenuItem jmi=child.menu;
						PicobolMenu newmenu=new PicobolMenu(child);
						child.menu=newmenu;
						newmenu.setEnabled(jmi.isEnabled());
						newmenu.setText(jmi.getText());
						newmenu.setIcon(jmi.getIcon());
    
						// In Swing-default mode the real mnemonic is copied; otherwise only the
						// underline index is copied, and MenuChangeListener applies real mnemonics
						// while the menu is open.
						if (getNavigateSwingDefault())
							newmenu.setMnemonic(jmi.getMnemonic());
						else
							newmenu.setDisplayedMnemonicIndex(jmi.getDisplayedMnemonicIndex());
						child.addListeners();
					} else {
						if (getNavigateSwingDefault())
							child.removeListeners();
					}
					menuBar.add(child.menu);
				}
			}
		}
	    }.start();
	}

	boolean getNavigateSwingDefault() {
		return navigateswingdefault;
	}

	/**
	 * Set from outside this class; MenuChangeListener reads it to decide whether a keyboard-opened
	 * empty top-level entry fires its action.
	 */
	boolean getAltDownPressed() {
		return altdownpressed;
	}
	void setAltDownPressed(boolean b) {
		altdownpressed = b;
	}
	
	/**
	 * Safe to call repeatedly, because the listeners are nulled after removal.
	 */
	private void removeListeners() {
		if (menumouselistener!=null)
			menu.removeMouseListener(menumouselistener);
		if (menukeylistener!=null)
			menu.removeMenuKeyListener(menukeylistener);
		menumouselistener=null;
		menukeylistener=null;
	}
	private void addListeners() {
		menu.addMouseListener(menumouselistener=new MyMenuMouseListener());
		menu.addMenuKeyListener(menukeylistener=new MyMenuKeyListener());
	}

	/**
	 * pos arrives as the id of the item to insert before, with 0 or an unknown id meaning append,
	 * and is converted to an index first.
	 */
	private void addToMenuPopup(int pos,int flags,String text,int id,int idwin) {
		pos=getMenuPosition(pos);
		RemoteMenu submenu=null;
		// 256 marks a separator
		if (flags!=256) {
			// idwin may name an existing RemoteMenu registered with the client, which is then
			// reused as a sub-menu with its component relabelled instead of a new item being
			// created.
			submenu=(RemoteMenu)gf.getClient().getId(idwin);
			if (submenu==null) {
				submenu=new RemoteMenu(gf,0,this,getNewMenu(text,flags,null));
				submenu.checkedMenu=((PicobolMenuItem)submenu.menu).isChecked();
			} else {
				submenu.menu=getNewMenu(text,flags,submenu.menu);
			}
			submenu.menuId=id;
			submenu.parent=this;
			// The Swing insert happens before the children vector update so that both end up at
			// the same index.
			menuPopup.insert((JMenuItem)submenu.getComponent(),pos);
		} else {
			submenu=new RemoteMenu(gf,1,this,null);
			menuPopup.insert(new JPopupMenu.Separator(),pos);
		}
	
		// getItemCount is still the old size here, so an index equal to it appends.
		if (pos>=getItemCount())
			children.addElement(submenu);
		else
			children.add(pos,submenu);
		submenu.setParentWindow(parentWindowId,parentWindow);
	}

	private void addToMenu(int pos,int flags,String text,int id,int idwin) {
		pos=getMenuPosition(pos);
		RemoteMenu submenu=null;
		// 256 marks a separator
		if (flags!=256) {
			submenu=(RemoteMenu)gf.getClient().getId(idwin);
			if (submenu==null) {
				submenu=new RemoteMenu(gf,0,this,getNewMenu(text,flags,null));
				submenu.checkedMenu=((PicobolMenuItem)submenu.menu).isChecked();
			} else {
				submenu.menu=getNewMenu(text,flags,submenu.menu);
			}
			submenu.menuId=id;
			submenu.parent=this;
			// In menu bar mode only JMenu entries go to the bar; anything else is inserted into
			// the menu component itself.
			if (isMenuBar && submenu.getComponent() instanceof JMenu) {
			    insertInMenuBar((JMenu)submenu.getComponent(),pos);
			} else {
			    removeListeners();
			    ((JMenu)menu).insert((JMenuItem)submenu.getComponent(),pos);
			}
		} else {
			submenu=new RemoteMenu(gf,1,this,null);
			((JMenu)menu).insertSeparator(pos);
		}
		
		if (pos>=getItemCount())
			children.addElement(submenu);
		else
			children.add(pos,submenu);
		submenu.setParentWindow(parentWindowId,parentWindow);
	}

	/**
	 * JMenuBar.add only appends, so every entry from pos onward is removed, the new menu is added
	 * and the removed ones are appended again; for 4 entries and pos 1, three entries are moved.
	 */
	private void insertInMenuBar(JMenu m,int pos) {
		int n=menuBar.getMenuCount();
		if (pos>=n) {
			menuBar.add(m);
		} else {
			JMenu[] tmp=new JMenu[n-pos];
			for (int i=0;i<tmp.length;i++) {
				tmp[i]=menuBar.getMenu(pos);
				menuBar.remove(pos);
			}
			menuBar.add(m);
			for (int i=0;i<tmp.length;i++) {
				menuBar.add(tmp[i]);
			}
		}
	}

        /**
         * Id 0 means the end; otherwise it gives the index of the child with that id, or the size
         * when none matches, because the loop then runs off the end.
         */
        private int getMenuPosition(int id) {
	    if (id==0)
		return children.size();
	    RemoteMenu rm;
	    int i=0;
	    Enumeration en=children.elements();
	    while (en.hasMoreElements()) {
		rm=(RemoteMenu)en.nextElement();
		if (rm.menuId==id)
		    break;
		i++;
	    }
	    return i;
        }

        /**
         * Reuses the given component and only relabels it, or creates a PicobolMenuItem that is
         * checked when flag bit 0 is set. Bit 4 (value 16) disables the item, so flags 17 give a
         * checked, disabled item; value 256 never reaches here because callers treat it as a
         * separator.
         */
        private JMenuItem getNewMenu(String text,int flags,JMenuItem submenu) {
	    JMenuItem newMenu;
	    if (submenu!=null) {
		newMenu=submenu;
		newMenu.setText(text);
	    } else {
		newMenu=new PicobolMenuItem();
		if ((flags & 1) == 1) {
		    ((PicobolMenuItem)newMenu).setChecked(true);
	    	}
	    }
	    StringBuffer sb=new StringBuffer(text);
	    // The call may rewrite the buffer, so the text is read back from it; a negative result
	    // means no mnemonic.
	    int c=ScreenUtility.getMnemonicChar(sb);
	    text=sb.toString();
// A literal \t separates the item text from the accelerator text
	    int i=text.indexOf("\\t");
	    // The split needs at least one character after the marker: "Open\tCtrl+O" gives the text
	    // "Open" and the accelerator text "Ctrl+O".
	    if (i!=-1 && i<(text.length()-2) && newMenu instanceof PicobolMenuItem)
		((PicobolMenuItem)newMenu).setText(text.substring(0,i),text.substring(i+2));    
	    else
		newMenu.setText(text);    
	    if (((flags>>4) & 1)==1)
		newMenu.setEnabled(false);
	    if (c>=0)
		setMnemonic(newMenu,(char)c);
	    return newMenu;
        }

        /**
         * If the character does not occur in the final text, no underline is set in the
         * non-default mode.
         */
        private void setMnemonic(JMenuItem item,char c) {
		if (getNavigateSwingDefault())
			item.setMnemonic(c);
		else {
			int index = 0;
			if ((index = item.getText().indexOf(c)) >= 0)
			    item.setDisplayedMnemonicIndex(index);
		}
        }

	private int getItemCount() {
	    return children.size();
	}

	/**
	 * Removes by index from both the vector and the Swing component; in menu bar mode only the
	 * vector changes.
	 */
	private void removeMenu(int idx) {
	    children.removeElementAt(idx);
	    switch(type) {
                case 0:
		if (!isMenuBar)
		    menu.remove(idx);
		break;

                case 2:
                case 3:
		menuPopup.remove(idx);
		break;
                default:
		break;
	    }
	}

	private void removeMenu(RemoteMenu rm) {
	    children.remove(rm);
	    if (rm.menu!=null) {
		switch(type) {
		    case 0:
		    if (!isMenuBar)
			menu.remove(rm.menu);
		    break;

		    case 2:
                    case 3:
		    menuPopup.remove(rm.menu);
		    break;
		    default:
		    break;
		}
	    }
	}

	protected JMenuBar getMenuBar() {
	    return menuBar;
	}

	/**
	 * Returns the component that represents this node to its parent: the bar, the menu item, or
	 * the popup.
	 */
	protected Component getComponent() {
	    switch(type) {
		case 0:
		if (isMenuBar)
		    return menuBar;
		else
		    return menu;
                case 2:
                case 3:
		return menuPopup;
		default:
		return null;
	    }
	}

	 public void handleResponse(int eventType,int eventResult) { }

	/**
	 * Reply to the popup request sent by firePopupMenuEvents: for event code 16398, and unless
	 * eventType is 4, the popup is shown over the invoker's component at the coordinates stored
	 * earlier.
	 */
	public void handleResponse(int eventType,RemoteRecordAccept rra){
		if (rra.getEventType()==16398 && 
			eventType!=4 && invoker !=null) {
			Component c;
			// Picks the component to show over according to the invoker's kind; a toolbar uses its
			// main panel.
			if(invoker instanceof RemoteDisplayWindow)
				c=((RemoteDisplayWindow)invoker).getMainWindow().getPanel();
			else if(invoker instanceof RemoteDisplayToolBar)
				c=((RemoteDisplayToolBar)invoker).getMainPanel();
			else
				c=(Component)((RemoteBaseGUIControl)invoker).getComponent();
			showPopup(
				c,
				xCoordinate,yCoordinate
			);
			menuPopup.repaint();
		}
 	}

	public Events getEvents() {
		return null;
	}

	/**
	 * True once any of the three Swing components exists.
	 */
	public boolean isInitialized() {
		return menu!=null||menuBar!=null||menuPopup!=null;
	}

	/**
	 * Depth-first search that includes this node, so the root can match its own id.
	 */
	private RemoteMenu findMenu(int menuId) {
		if (this.menuId==menuId) 
			return this;
		Enumeration en=children.elements();
		RemoteMenu rm=null;
		while (en.hasMoreElements()) {
			if ((rm=((RemoteMenu)en.nextElement()).findMenu(menuId))!=null)
				return rm;
		}
		return null;
	}

	/**
	 * Acts only on a menu bar, marking each top-level PicobolMenu as released.
	 */
	public void release() {
		if (isMenuBar) {
		    MenuElement[] me = menuBar.getSubElements();
		    for (int i=0;i<me.length;i++) {
			((PicobolMenu)me[i]).setReleased(true);
		    }
		}
	}

	/**
	 * The keyboard buffer is turned off here and turned on again by EndPopupMenu when the popup
	 * closes.
	 */
	private void showPopup(Component parent,int x,int y) {
	    KeyboardBuffer.setBufferOff();
	    addMenuChangeListener();
	    menuPopup.show(parent,x,y);
	}

        public void showPopup(Component parent) {
	    if (menuPopup != null)
		menuPopup.show(parent,10,10);
        }

        /**
         * Works only for a popup node inside a displayed main window; negative coordinates fall
         * back to the last cursor position.
         */
        public void showPopup(int x, int y) {
		if (type!=2 
		    || parentWindow==null 
		    || ((RemoteDisplayWindow)parentWindow).getMainWindow()==null
		) return;

		if (x < 0) 
		    x=KeyboardBuffer.getLastCursorX();
		if (y < 0) 
		    y=KeyboardBuffer.getLastCursorY();
		BorderedFrame mw=((RemoteDisplayWindow)parentWindow).getMainWindow();

		// the invoker is cleared while the popup is shown and restored at the end
		BaseRemoteObject inv=invoker;
		setInvoker(null);

		// Shifts from window to content pane coordinates, 1 pixel up and left: with the window at
		// (100,50), the pane at (108,80) and x 200, the popup x is 200-1-108+100 = 191.
		Container window = mw.getWindow();
		Container cp=mw.getContentPane();
		Point loc = window.getLocationOnScreen();
		Point loc2 = cp.getLocationOnScreen();
		showPopup(cp, x-1-loc2.x+loc.x, y-1-loc2.y+loc.y);
		menuPopup.repaint();
		// During an active accept with no ProcedureVar set, the calling thread blocks until
		// EndPopupMenu calls notify when the popup hides; the invoker is null at that point, so it
		// takes that branch.
		if (mw.isActiveAccept()) {
		    if (VelteraSystem.get(RemoteJavaBean.ProcedureVar.class)==null) {
		        // woken up when the popup becomes invisible
		        synchronized (this) {
		            try {
		                wait();
				} catch (InterruptedException e) {
                    Thread.currentThread().interrupt(); // ripristina lo stato di interruzione
			    }
        	    }
		    }
		}
		setInvoker(inv);
        }

	 /**
	  * Clearing the selected path after firing closes any open menu.
	  */
	 static void fireActionEvent(MenuElement elem) {
		 if (elem instanceof PicobolMenuItem) {
			 PicobolMenuItem item=(PicobolMenuItem)elem;
			 item.fireActionPerformed(new ActionEvent(item,ActionEvent.ACTION_PERFORMED,""));
			 MenuSelectionManager.defaultManager().setSelectedPath(null);
		 }
	 }

	/**
	 * The invoker is set on the whole subtree first so that every item's action routes through it.
	 * With an invoker, event 16398 is sent and the popup appears only when handleResponse gets the
	 * reply; without one it is shown at once over the main window panel.
	 */
	void firePopupMenuEvents(BaseRemoteObject invoker,int x,int y) {
	    setInvoker(invoker);
	    xCoordinate=x;
	    yCoordinate=y;
	    if (invoker!=null) {
		    RemoteRecordAccept rra=new RemoteRecordAccept(3, 
					menuId, 
					16398, 
					false,
					false,
					true /*NewDataBlock*/);
		    if (invoker instanceof RemoteBaseGUIControl)
			((RemoteBaseGUIControl)invoker).pushEvent(getCEC(invoker,rra),16398);
		    else {
			if (parentWindow!=null && ((RemoteDisplayWindow)parentWindow).getMainWindow()!=null) {
			    ((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(invoker,rra));
			}
		    }
	    }
	    else { // invoker==null
		if (parentWindow!=null && ((RemoteDisplayWindow)parentWindow).getMainWindow()!=null) {
		     	           showPopup(
					((RemoteDisplayWindow)parentWindow).getMainWindow().getPanel(),
					xCoordinate,yCoordinate
				   );
		}
	    }
	}

    /**
     * Removes every action listener, including Swing's own, from a reused item.
     */
    private void removeListeners(JMenuItem mi) {
	ActionListener[] als=mi.getActionListeners();
	for (int i=0;i<als.length;i++) {
	    mi.removeActionListener(als[i]);
	}
    }

    public boolean isMenuBar() {
	return isMenuBar;
    }

    /**
     * Loaded once and cached in the factory; the component's toolkit is used when one is given.
     */
    private Image getBrokenImage(JComponent jm) {
	if (gf.getBrokenImage()==null) {
            if (jm != null) 
		gf.setBrokenImage(jm.getToolkit().getImage(getClass().getResource("broken.png")));
            else
		gf.setBrokenImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("broken.png")));
	}
	return gf.getBrokenImage();
    }

    /**
     * An id that maps to something other than a LocalImage counts as missing; a missing positive
     * id gives the broken image and an id of 0 or less gives null.
     */
    private Image getLocalImage(int imageid,JMenuItem jm) {
	Image Return=null;
	LocalImage lim=null;
	try {
	    lim=(LocalImage)gf.getClient().getId(imageid);
	} catch (ClassCastException cce) {
	    lim=null;
	}

        if (lim!=null)
    	    Return=lim.getImage();
	else if (imageid > 0)
            Return=getBrokenImage(jm);
	return Return;
    }

    public void setBitmap(int id,int imageid,int flags,int width) {
	RemoteMenu rm=findMenu(id);
	if (rm == null || rm.menu == null) return;
	switch(rm.type) {
            case 0:
            case 2:
            case 3:
		setIcon(imageid,flags,width,rm.menu);
       		break;
            default:
       		break;
	}
    }

    /**
     * A null image, or a null strip from ScreenUtility, leaves the item with no icon, so this also
     * clears icons.
     */
    private void setIcon(int imageid,int flags,int width,JMenuItem menu) {
	Icon icon=null;
        Image image=getLocalImage(imageid,menu);
        if (image != null) {
	    Image strip=ScreenUtility.getImage(width,-1,image,flags);
	    if (strip!=null)
		icon=new ImageIcon(strip);
        }
	menu.setIcon(icon);
    }

	public void handleResponse(int eventType,RemoteRecordAccept rra,boolean modalDialog) { }

       /**
        * A positive id opens the menu that contains that element so the element becomes visible;
        * otherwise this node itself is opened.
        */
       public void ensureVisible(int elemid) {
       	RemoteMenu menuToEnsureVisible = null;
       	if ( elemid > 0 ) {
       		menuToEnsureVisible = findMenu(elemid);
       		if (menuToEnsureVisible == null || menuToEnsureVisible.parent == null)
       			return;
       		menuToEnsureVisible.parent.open();
       	} else {
       		open();
       	}
       }
       
       /**
        * The path is built from the root down and then set on the shared MenuSelectionManager
        * through a SwingWorker.
        */
       private void open() {
       	Vector elems=new Vector();
       	loadMenuElements(elems);
       	if (elems != null) {
       		final MenuElement me[] = new MenuElement[elems.size()];
       		Enumeration pt=elems.elements();
       		MenuElement pu=null;
           	int i=0;
           	while (pt.hasMoreElements()) {
           		pu=(MenuElement)pt.nextElement();
           		me[i++]=pu;
           	}
       	    new SwingWorker(true) { 
       		     public void launch() {
       		    	 MenuSelectionManager.defaultManager().setSelectedPath(me);
       		     }
       	    }.start();
       	}
       }
       
       /**
        * The parent is visited first, so elements are appended from the root down.
        */
       private void loadMenuElements(Vector elems) {
    	   if (parent!=null)
    			parent.loadMenuElements(elems);
    	   if (type == 0) {
    		   if (isMenuBar) {
    			   elems.add(menuBar);
    		   } else {
    			   if (menu != null && menu instanceof JMenu) {
    				   elems.add(((JMenu)menu).getPopupMenu());
    			   }
    			   elems.add(menu);
    		   }
    	   } else if (type == 2 || type == 3) {
    		   elems.add(menuPopup);
    	   }
       }
       
       private boolean altdownpressed = false;
       private boolean navigateswingdefault = true;
       
       /**
        * Installed only when Swing-default navigation is off, and used while a popup or the bar is
        * in use. At each selection change it removes the real mnemonics it set and reapplies them,
        * from the underline index, only to the items of the deepest open level. A letter key then
        * picks an item only at that level.
        */
       private class MenuChangeListener implements ChangeListener {
    	   
    	   /**
    	    * Buttons that currently carry a real mnemonic, kept so clearMnemonics can undo exactly
    	    * those.
    	    */
    	   ArrayList enabledMenus = new ArrayList();

    	   MenuChangeListener() {
    		   setInitialState();
    	   }

    	   /**
    	    * True only while the top level's mnemonics are applied, so repeated resets do not redo
    	    * the work.
    	    */
    	   boolean initialState;
    	   void setInitialState() {
    		   if (!initialState) {
    			   clearMnemonics();
    			   if (isMenuBar) {
    				   setMnemonics(menuBar);
    			   } else {
    				   setMnemonics(menuPopup);
    			   }
    			   initialState = true;
    		   }
    	   }

    	   /**
    	    * Resets the flag so that setInitialState, which calls this, sets it afterwards, and
    	    * any other caller leaves it false.
    	    */
    	   void setMnemonics(JMenuBar menubar) {
    		   for (int i=0; i<menubar.getMenuCount(); i++) {
    			   setMnemonic(menubar.getMenu(i));
    		   }
    		   initialState = false;
    	   }
    	   
    	   void setMnemonics(JPopupMenu popup) {
    		   for (int i=0; i<popup.getComponentCount(); i++) {
    			   if (popup.getComponent(i) instanceof AbstractButton)
    				   setMnemonic((AbstractButton)popup.getComponent(i));
    		   }
    		   initialState = false;
    	   }

    	   /**
    	    * Every button is recorded even when it has no valid index, so all of them pass through
    	    * clearMnemonics.
    	    */
    	   void setMnemonic(AbstractButton menu) {
    		   int index = menu.getDisplayedMnemonicIndex();
    		   String text = menu.getText();
    		   if (index >= 0 && text != null && index<text.length()) {
    			   menu.setMnemonic(text.charAt(index));
    		   }
    		   enabledMenus.add(menu);
    	   }

    	   /**
    	    * Swing's setMnemonic also moves the underline, so the index is saved and restored to
    	    * keep the visible underline while the key binding is removed.
    	    */
    	   void clearMnemonics() {
    		   for (int i=0; i<enabledMenus.size(); i++) {
    			   AbstractButton menu = (AbstractButton)enabledMenus.get(i);
    			   int displayedIndex = menu.getDisplayedMnemonicIndex();
    			   menu.setMnemonic(-1);
    			   menu.setDisplayedMnemonicIndex(displayedIndex);
    		   }
    		   enabledMenus.clear();
    		   initialState = false;
    	   }

    	   /**
    	    * When the deepest element is an item, the popup holding it is used instead. A path
    	    * [bar, empty PicobolMenu, popup] means a top-level entry with no items was opened:
    	    * with Alt down its action fires and the selection is cleared. Selections outside this
    	    * menu, or an empty path, restore the top-level state.
    	    */
    	   public void stateChanged(ChangeEvent e) {
    		   MenuElement[] me = MenuSelectionManager.defaultManager().getSelectedPath();
    		   if (me.length>0) {
    			   Component menu;
    			   if (isMenuBar)
    				   menu = menuBar;
    			   else 
    				   menu = menuPopup;
    			   if (MenuSelectionManager.defaultManager().isComponentPartOfCurrentMenu(menu)) {
    				   MenuElement lastElement = me[me.length-1];
    				   if (lastElement instanceof JMenuItem) {
    					   lastElement = me[me.length-2];
    				   }
    				   if (lastElement instanceof JPopupMenu) {
    					   if (me.length==3 && me[0] instanceof JMenuBar && me[1] instanceof PicobolMenu && ((PicobolMenu)me[1]).getItemCount()==0) {
    						   RemoteMenu rm = ((PicobolMenu)me[1]).getParentMenu();
    						   if (altdownpressed) {
    							   rm.responseOnActionMenu(rm.menuId);
    							   MenuSelectionManager.defaultManager().clearSelectedPath();
    							   setInitialState();
    						   }
    					   } else {
    						   clearMnemonics();
    						   setMnemonics((JPopupMenu)lastElement);
    					   }
    				   } else if (lastElement instanceof JMenuBar) {
    					   clearMnemonics();
    					   setMnemonics((JMenuBar)lastElement);
    				   }
    			   } else {
    				   setInitialState();
    			   }
    		   } else {
    			   setInitialState();
    		   }
    	   }
       }

       /**
        * Fires the action on press, and only when the entry is enabled, clearing the selection
        * first so the empty menu does not stay open.
        */
       private class MyMenuMouseListener extends MouseAdapter {
    	   public void mousePressed(MouseEvent e) {
    		   if (((JComponent)e.getSource()).isEnabled()) {
    			   MenuSelectionManager.defaultManager().clearSelectedPath();
    			   responseOnAction();
    		   }
    	   }
       }
       
       private class MyMenuKeyListener implements MenuKeyListener {
    	   
    	   /**
    	    * Reacts only to Enter on a selected top-level JMenu with no items, at path depth 2.
    	    */
    	   public void menuKeyPressed(MenuKeyEvent e) {
    		   MenuElement[] path;
    		   JMenu menu;
    		   if ((path = e.getPath()).length == 2 && 
    				   path[1] instanceof JMenu && (menu = (JMenu)path[1]).isSelected() && menu.getItemCount() == 0
    				   && e.getKeyCode() == KeyEvent.VK_ENTER) {
    			   MenuSelectionManager.defaultManager().clearSelectedPath();
    			   responseOnAction();
    		   }
    	   }
    	   
    	   public void menuKeyReleased(MenuKeyEvent e) {
    		   
    	   }

    	   public void menuKeyTyped(MenuKeyEvent e) {
    		   
    	   }
       }
       
       
       /**
        * Attached to every type 0 item, whether new or reused.
        */
       private class MyMenuActionListener implements ActionListener {
    	   public void actionPerformed(ActionEvent e) {
    		   responseOnAction();
    	   }
       }
       
       /**
        * Any previous listener is removed first, which also clears its mnemonics, so only one is
        * ever registered.
        */
       void addMenuChangeListener() {
    	   if (!getNavigateSwingDefault()) {
    		   removeMenuChangeListener();
    		   menuChangeListener = new MenuChangeListener();
    		   MenuSelectionManager.defaultManager().addChangeListener(menuChangeListener);
    	   }
       }

       void removeMenuChangeListener() {
    	   if (menuChangeListener != null) {
    		   MenuSelectionManager.defaultManager().removeChangeListener(menuChangeListener);
    		   // ripristina le mnemoniche del menu prima di cancellare la listener
    		   menuChangeListener.clearMnemonics();
    		   menuChangeListener=null;
    	   }
       }

       /**
        * The scroller is kept in ms so destroy can dispose it; when both a popup and a menu are
        * present, the menu's scroller is the one kept.
        */
       public void setScrollIndexes(int scrollitems,int fixedtopitems,int fixedbottomitems,int scrollinterval) {
    	   if (menuPopup != null)
    		   ms=MenuScroller.setScrollerFor(menuPopup,scrollitems,scrollinterval,fixedtopitems,fixedbottomitems);
    	   if (menu != null && ((JMenu)menu).getPopupMenu() != null)
    		   ms=MenuScroller.setScrollerFor(((JMenu)menu).getPopupMenu(),scrollitems,scrollinterval,fixedtopitems,fixedbottomitems);
       }

      /**
       * Wraps menu bar entries onto more rows instead of clipping. With maxWidth 200, widths
       * 80,80,80 and gap 4, the first two fit on row one (width 164) and the third starts row two.
       * The first entry of a row is always placed, even when wider than the limit.
       */
      private class JMenuBarLayout extends FlowLayout implements ComponentListener {
    	  private static final long serialVersionUID = 1L;

    	  public JMenuBarLayout() {
    		  super(FlowLayout.LEFT,4,2);
    		  // Registers itself for resize events, so menuBar must already exist when this layout
    		  // is built.
    		  menuBar.addComponentListener(this);
    	  }

    	  public Dimension preferredLayoutSize(Container target) {
    		  Insets insets = target.getInsets();
    		  int hgap = getHgap();
    		  int vgap = getVgap();
    		  int nmembers = target.getComponentCount();
    		  int xPos = 0;
    		  int maxHeight = 0;
    		  Dimension dim = new Dimension(0,0);
    		  for (int i=0; i<nmembers; i++) {
    			  Component m = target.getComponent(i);
    			  if (m.isVisible()) {
    				  Dimension d = m.getPreferredSize();
    				  if (xPos+d.width > maxWidth && xPos!=0) {
    					  xPos = 0;
    					  dim.height += maxHeight+vgap;
    					  maxHeight = 0;
    				  }
    				  xPos += d.width;
    				  dim.width = Math.max(dim.width,xPos);
    				  xPos += hgap;
    				  maxHeight = Math.max(maxHeight,d.height);
    			  }
    		  }
    		  // Adds the height of the last row, which the loop did not count.
    		  dim.height += maxHeight+vgap;
    		  dim.width += insets.left+insets.right;
    		  dim.height += insets.top+insets.bottom;
    		  return dim;
    	  }

    	  public Dimension minimumLayoutSize(Container target) {
    		  return preferredLayoutSize(target);
    	  }

    	  public void componentHidden(ComponentEvent e) {
    	  }
    	  public void componentShown(ComponentEvent e) {
    	  }
    	  public void componentMoved(ComponentEvent e) {
    	  }
    	  /**
    	   * Keeps the wrap width equal to the main window width.
    	   */
    	  public void componentResized(ComponentEvent e) {
    		  RemoteDisplayWindow rdw = ((RemoteDisplayWindow)parentWindow);
    		  if (rdw != null) {
    			  Rectangle r = rdw.getMainBounds();
    			  if (r != null) {
    				  maxWidth = r.width;
    			  }
    		  }
    	  }
      }
      
      /**
       * Closing the popup turns the keyboard buffer back on and either reports close event 16399
       * through the invoker or wakes the thread waiting in showPopup(int,int); in both cases the
       * mnemonic listener is removed.
       */
      private class EndPopupMenu implements PopupMenuListener {
    	  
    	  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    		  
    	  }
    	  
    	  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    		  KeyboardBuffer.setBufferOn();
    		  
    		  if (invoker!=null) {
    				  if(invoker instanceof RemoteBaseGUIControl)
    					  ((RemoteBaseGUIControl)invoker).pushEvent(
    							  getCEC(
    									  invoker,
    									  new RemoteRecordAccept(3, 
    											  menuId, 
    											  16399, 
    											  false,
    											  false,
    											  true /*newDataBlock*/
    									  )
    							  ),
    							  16399
    					  );
    				  else if (parentWindow!=null && ((RemoteDisplayWindow)parentWindow).getMainWindow()!=null) {
    					  ((RemoteDisplayWindow)parentWindow).getMainWindow().push(
    							  getCEC(invoker,
    									  new RemoteRecordAccept(3, 
    											  menuId, 
    											  16399, 
    											  false,
    											  false,
    											  true /*newDataBlock*/
    									  ))
    					  );
    				  }
    		  } else {
    			  // Locks the same monitor that showPopup waits on, since notify requires holding
    			  // it.
    			  synchronized (RemoteMenu.this) {
    				  RemoteMenu.this.notify();
    			  }
    			  
    		  }
    		  removeMenuChangeListener();
    	  }

    	  public void popupMenuCanceled(PopupMenuEvent e) {
    		  
    	  }
      }

      
}
