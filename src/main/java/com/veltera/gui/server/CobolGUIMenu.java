/*
 * Implements a server-side menu control for plain menus, popup menus and tray-icon menus by
 * queuing ParamElementMenu commands on the default ServerMenuManager's parameter window. Each
 * constructor registers the control to get a server id and queues a creation element keyed by that
 * id. Most later operations build one element for that id and pass it to sendParam, which flushes
 * the queue only once this menu or a menu above it has a window, or always for tray menus.
 * Submenus are linked through children and parentControl into a tree that findMenu searches and
 * destroyMenuRecur tears down from the leaves upward.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.util.Enumeration;
import java.util.Vector;

public class CobolGUIMenu extends BaseGUIControl
{


    /**
     * Type 0 (plain) and 2 (popup) are passed by callers; the tray constructor sets 3, which
     * sendParam flushes even without a window.
     */
    private int type;
    /**
     * Item id this menu was given by its parent's addMenu; findMenu matches against it, and it
     * stays 0 for a menu never added.
     */
    private int id;
	/**
	 * Submenus added through addMenu, kept in insertion order; the same child added twice appears
	 * twice.
	 */
	private java.util.Vector children ;
    private boolean isMenuBar;
    /**
     * Set by destroy so that sendParam silently drops later commands.
     */
    private boolean isDestroyed;

    public CobolGUIMenu(CobolGUIEnvironment env,
                        int type
                       )
    {
        // Delegates with no scrolling: zero scroll and fixed item counts and an interval of -1.
        this(env,type,0,0,0,-1);
    }

    public CobolGUIMenu(CobolGUIEnvironment env,
                        int type,
                        int scrollitems,
                        int fixedtopitems,
                        int fixedbottomitems,
                        int scrollinterval)
    {
        super("",null,env);


	    children = new Vector();

        this.type = type;
        isEventGenerator = true;


        // The server id must exist before the creation element is built, because every element
        // names the menu by it.
        controlPeerServerId= env.setServerId(this);

        ParamElementMenu elem = null;
        switch(type)
        {
            case 0:
                elem = ParamElementMenu.New(controlPeerServerId);
                break;
            case 2:
                elem = ParamElementMenu.NewPopup(controlPeerServerId);
                break;
        }
        // Only types 0 and 2 produce an element, so scroll indexes are applied only to those.
        if (elem!=null)
            elem.setScrollIndexes(scrollitems,fixedtopitems,fixedbottomitems,scrollinterval);
        ServerMenuManager.getDefault().getParamCSWindow().addElement(elem);
    }

    public CobolGUIMenu(CobolGUIEnvironment env,
                        String trayTooltip,
                        int trayExceptionValue,
                        int trayExceptionValue2,
                        ICobolVar trayBitmapHandle,
						int trayBitmapNumber,
                        int trayBitmapWidth )
    {
        super("",null,env);


	    children = new Vector();

        type = 3;
        isEventGenerator = true;


        controlPeerServerId= env.setServerId(this);

        int imageId = -1;
        FileImage fim;
        // A handle that does not resolve to a FileImage leaves imageId at -1.
        if (trayBitmapHandle!=null && (fim=CobolGUIMenu.getFileImage(trayBitmapHandle))!=null)
            imageId = fim.getImageId();
        ParamElementMenu elem = null;
        elem = ParamElementMenu.NewTray(controlPeerServerId ,
                                    trayTooltip,
                                    trayExceptionValue,
                                    trayExceptionValue2,
                                    imageId,
                                    trayBitmapNumber,
                                    trayBitmapWidth);
        ServerMenuManager.getDefault().getParamCSWindow().addElement(elem);
    }


    protected void componentDisplayProp() throws java.io.IOException {
    }

    protected String componentsetProp(int propId, String[] val, boolean having)
    {
		return null;
    }

    protected String componentsetProp(int propId,ICobolVar valCV,int len,boolean having) {
	    return null;
    }

    protected void componentsetStyle(String val) throws java.io.IOException {
    }

    protected int getExceptionValue() {
        return 0;
    }

    protected String getPropName(int prop) {
        return "";
    }

    protected String [] getStyleName(int style) {
        return null;
    }

    protected int getTerminationValue() {
        return 0;
    }

    protected void initialize() {
    }

    public void delete(int id)
    {
        sendParam(ParamElementMenu.Delete(controlPeerServerId,id));
    }

    private void sendParam(ParamElementMenu elem)
    {
        // After destroy, commands are neither queued nor sent.
        if (isDestroyed)
            return;
        ServerMenuManager smm = ServerMenuManager.getDefault();
        smm.getParamCSWindow().addElement(elem);
        DisplayWindow pWnd = parentWindow;
        CobolGUIMenu menu = this;
        // Climbs the parentControl chain to the first menu with a window; for example, a submenu
        // with no window under a menu bar attached to window W ends with pWnd = W.
        while (pWnd==null && menu!=null)
        {
            pWnd = menu.parentWindow;
            menu = (CobolGUIMenu)menu.parentControl;
        }

        if (pWnd!=null && statusEnv!=null )
            statusEnv.refreshWin(pWnd);

        // Without a window the element stays queued and goes out with a later flush.
        if (pWnd!=null || type==3 )
            smm.sendParams(smm.getParamCSWindow());
    }

    public void check(int id,boolean checked)
    {
        ParamElementMenu elem;
        if (checked)
            elem = ParamElementMenu.Check(controlPeerServerId,id);
        else
            elem = ParamElementMenu.Uncheck(controlPeerServerId,id);
        sendParam(elem);
    }

    public boolean isDisplayed()
    {
        // True only while this menu is the window's current menu bar; setting parentWindow alone,
        // as showPopup does, is not enough.
        return (parentWindow!=null && this==parentWindow.getMenuBar());
    }


    public void destroy()
    {
        isDestroyed = true;
        intdestroy(true);
    }

    public void intdestroy(boolean send)
    {
        // Null when no ServerMenuManager exists for the current thread; then no Show or Destroy
        // element is queued.
        ServerMenuManager smmok = (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class,Thread.currentThread());
        if (isMenuBar)
        {
            if (isDisplayed())
            {
                // With send, the window clears its own bar; otherwise a Show with -1 is queued and
                // the bar is detached locally without flushing.
                if (send)
                    parentWindow.setMenuBar(null);
                else
                {
                    if (smmok!=null)
                        ServerMenuManager.getDefault().getParamCSWindow().addElement(ParamElementMenu.Show(-1,parentWindow.getTheObjectId()));
                    CobolGUIMenu cm = parentWindow.getMenuBar();
                    parentWindow.resetMenuBar();
                    cm.setParentWindow(null);
                    cm.setMenuBar(false);
                }
            }
            isMenuBar=false;
        }
	    // Children are only unlinked here; destroyMenuRecur is what destroys them.
	    children.clear();
        if ( smmok != null  )
        {
            ServerMenuManager smm = ServerMenuManager.getDefault();
            smm.getParamCSWindow().addElement(ParamElementMenu.Destroy(controlPeerServerId));
            if (send)
                ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());
        }
        // Drops this control's server id registration.
        if (statusEnv!=null)
            statusEnv.delServerId(getControlPeerServerId());
		super.destroy();
    }

    public void addMenu(int pos,int flags,String text,int id,CobolGUIMenu childItem,boolean change)
    {
        int smId;
        // The child keeps the item id so findMenu can locate it and takes this menu as parent so
        // sendParam can find a window through it.
        if (childItem!=null)
        {
            smId = childItem.getControlPeerServerId();
            childItem.id = id;
		    children.addElement(childItem);
            childItem.parentControl = this;
        }
        else
            smId = -1;

        ParamElementMenu elem ;
        // Change and Add take the same arguments; a submenu id of -1 means the item opens no
        // submenu.
        if (change)
            elem = ParamElementMenu.Change(controlPeerServerId, pos, flags, text, id, smId );
        else
            elem = ParamElementMenu.Add(controlPeerServerId, pos, flags, text, id, smId );
        sendParam(elem);
    }

    void setMenuBar(boolean b)
    {
        isMenuBar=b;
    }

    public CobolGUIMenu findMenu(int id)
    {
        // Depth-first: this menu is checked before its children, so with duplicate ids the first
        // match in that order wins.
        if (this.id == id)
                return this;
        Enumeration e = children.elements();
        CobolGUIMenu cguimenu;
        while (e.hasMoreElements() )
            if ( (cguimenu = ((CobolGUIMenu)e.nextElement()).findMenu(id)) != null)
                return cguimenu;
        return null;
    }

    public int getType()
    {
        return type;
    }

    public void setEnabled(boolean en,int id)
    {
        ParamElementMenu elem;
        if (en)
            elem = ParamElementMenu.Enable(controlPeerServerId,id);
        else
            elem = ParamElementMenu.Disable(controlPeerServerId,id);
        sendParam(elem);
    }

    public void setBlock(boolean b)
    {
        ParamElementMenu elem ;
        if (b)
            elem = ParamElementMenu.Block(controlPeerServerId);
        else
            elem = ParamElementMenu.Unblock(controlPeerServerId);
        sendParam(elem);
    }

   public boolean isSelfAct()
   {
        return false;
   }

   public void setParentWindow(DisplayWindow cs)
   {
        parentWindow = cs;
   }


    public void release()
    {
        sendParam(ParamElementMenu.Release(controlPeerServerId));
	}
    
   public void showPopup(DisplayWindow pWnd, int x, int y)
   {
       // The window is recorded for every type, but only a popup emits Popup; it flushes directly
       // rather than through sendParam.
       setParentWindow(pWnd);
       if (type==2)
       {
           ServerMenuManager smm = ServerMenuManager.getDefault();
           smm.getParamCSWindow().addElement(ParamElementMenu.Popup(controlPeerServerId,pWnd.getTheObjectId(),x,y));
           smm.sendParams(smm.getParamCSWindow());
       }
   }
   
   private static FileImage getFileImage(ICobolVar bitmapHandle)
   {
       Object oid=null;
       FileImage fim = null;
       // An object variable yields its object and a numeric one is resolved as a user handle; any
       // other variable, or an object that is not a FileImage, yields null.
       if (bitmapHandle instanceof IObjectVar)
           oid = ((IObjectVar)bitmapHandle).getOId();
       else if (bitmapHandle instanceof INumericVar)
            oid = UserHandles.getId( ((INumericVar)bitmapHandle).toint() );
       
       if (oid instanceof FileImage)
           fim = (FileImage)oid;
       return fim;
   }
   
   public void setBitmap(int id, ICobolVar bitmapHandle, int bitmapNumber ,int bitmapWidth)
   {
       ParamElementMenu elem;
       // A null handle and one that does not resolve to an image both remove the item's bitmap.
       if (bitmapHandle!=null)
       {
           FileImage fim = getFileImage(bitmapHandle);
           if (fim!=null)
               elem = ParamElementMenu.AddBitmap(controlPeerServerId,id,fim.getImageId(),bitmapNumber,bitmapWidth);
           else
               elem = ParamElementMenu.DeleteBitmap(controlPeerServerId,id);
       }
       else
           elem = ParamElementMenu.DeleteBitmap(controlPeerServerId,id);
       sendParam(elem);
   }
   
   public int type()
   {
       // A constant 5, independent of the type field.
       return 5;
   }
	public CobolGUIMenu[] getChildren()
	{
		// A snapshot array, so recursive destruction can iterate it while intdestroy clears the
		// vector.
		CobolGUIMenu[] Return = new CobolGUIMenu[children.size()];
		children.toArray(Return);
		return Return;
	}
    
    public void destroyMenuRecur()
    {
        intdestroyMenuRecur();
       // One flush after the whole tree has queued its elements with send false.
       ServerMenuManager smmok = (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class,Thread.currentThread());
       if (smmok != null)
        ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());
    }
    
    private void intdestroyMenuRecur()
    {
        // Children are destroyed first, so their Destroy elements precede the parent's.
        CobolGUIMenu children[] = getChildren();
        for (int i=0;i<children.length;i++)
            children[i].intdestroyMenuRecur();
        intdestroy(false);
        // The user handle is freed only when a UserHandles instance exists for the current thread.
        UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class,Thread.currentThread());
        if (uh != null)
            UserHandles.free(this);

    }
    public void ensureVisible(int idv)
   {
        ParamElementMenu elem ;
        elem=ParamElementMenu.EnsureVisible(controlPeerServerId, idv);
        sendParam(elem);
   }

   /**
    * Menu events are not handled here; this always returns 0.
    */
   public int fireevent(RemoteRecordAccept rra) {
	return 0;
}

}
