/*
 * Serves as the client-side end of the RemoteContainer interface for one window. Most calls look
 * up the window registered under the inherited handle theObject in the factory client's id table
 * and forward to it. When no window is found, the call does nothing and returns a fixed default:
 * null, 0, false, an empty string or -1 depending on the method. The control methods go one step
 * further, asking the window for the control with a given server id and converting any other
 * server id they pass on into the client's id through the window. destroy clears both the factory
 * and the handle, so it must be the last call made on an instance.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

public class RemoteContainerImpl 
     extends ClientRemoteObject
     implements RemoteContainer{
	private static final long serialVersionUID = 65476576476548L;	
	/**
	 * Gives access to the client whose id table maps handles to objects; only the one-argument
	 * constructor sets it, and destroy clears it.
	 */
	private GuiFactoryImpl gf;
	
	 /**
	  * Leaves gf unset, while get() depends on gf, so the forwarding methods need an instance
	  * built with the factory constructor.
	  */
	 public RemoteContainerImpl() throws IOException
     {		
		super();		
     }
	
	 public RemoteContainerImpl(GuiFactoryImpl gf) throws IOException
     {		
		 this.gf=gf;
     }
	 /**
	  * Looks the handle up again on every call instead of caching the window; the result is cast
	  * to RemoteBaseGUIWindow, and callers treat null as no window.
	  */
	 private RemoteBaseGUIWindow get(){
		 return (RemoteBaseGUIWindow)gf.getClient().getId(theObject);
	 }
     public void add(int controlID) throws IOException	{
    	RemoteBaseGUIWindow w=null;
		// A missing window makes the call a silent no-op; the same null check guards every
		// forwarding method below.
		if((w=get()) != null)
			w.add(controlID);
	}
	public void destroy() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get())!= null)
			w.destroy();
		// The id is removed from the client table even when no window was found, and gf and
		// theObject are cleared afterwards, so destroy must follow every other call on this
		// instance.
		gf.getClient().delId(theObject);
		gf=null;
		theObject=0;
	}
	public Rectangle getBounds() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.getBounds();
		return null;
	}
	public Rectangle getMainBounds() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.getMainBounds();
		return null;
	}
	public float getCellHeight() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.getCellHeight();
		return 0;
	}
	public float getCellWidth() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.getCellWidth();
		return 0;
	}
	/**
	 * Returns null without consulting the window.
	 */
	public Insets getInsets() throws IOException{
		return null;
	}
	public boolean isMainApplicationWindow() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.isMainApplicationWindow();
		return false;
	}
	public void remove(int controlID) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.remove(controlID);
	}
	public void close(int controlID, boolean nodisplay) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.close(controlID,nodisplay);
	}
	public void setActiveWindow(boolean b) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setActiveWindow(b);
	}
	public void setAutoResize(boolean f) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setAutoResize(f);
	}
	public void setBackgroundIdx(int idx) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setBackgroundIdx(idx);
	}
	public void setCellHeight(float ch) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setCellHeight(ch);
	}
	public void setCellWidth(float cw) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setCellWidth(cw);
	}
	/**
	 * Unlike the float overload, the int argument is a font handle whose font height becomes the
	 * cell height, so setCellHeight(3) reads font 3 while setCellHeight(3f) sets 3 directly; the
	 * handle must name a LocalFontCmp or the cast fails.
	 */
	public void setCellHeight(int hndl) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setCellHeight(((LocalFontCmp)gf.getClient().getId(hndl)).getHeight());
	}
	/**
	 * Same handle rule as the int setCellHeight, taking the font's width instead.
	 */
	public void setCellWidth(int hndl) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setCellWidth(((LocalFontCmp)gf.getClient().getId(hndl)).getWidth());
	}
	public void setDefaultLocation(int ownerWindowID) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setDefaultLocation(ownerWindowID);
	}
	public void setFont(int fontId) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setFont(fontId);
	}
	public void setForegroundIdx(int idx) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setForegroundIdx(idx);
	}
	public void setLocation(int x, int y) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setLocation(x, y);
	}
	public void setMaxLines(int maxLines) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setMaxLines(maxLines);
	}
	public void setMaxSize(int maxSize) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setMaxSize(maxSize);
	}
	public void setMinLines(int minLines) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setMinLines(minLines);
	}
	public void setMinSize(int minSize) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setMinSize(minSize);
	}
	public void setPopupArea() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setPopupArea();
	}
	public void setResizable(boolean r) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setResizable(r);
	}
	public void setSize(float width, float height) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setSize(width, height);
	}
	public void setTitle(String t) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setTitle(t);
	}
	public void setScreenSize(int size) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setScreenSize(size);
	}
	public void setTitlePosition(int t) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setTitlePosition(t);
	}
	public void setVisible(boolean b) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setVisible(b);
	}
	public void setEnabled(boolean b) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setEnabled(b);
	}
	public void setWithSystemMenu(boolean b) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setWithSystemMenu(b);
	}
	public void toFront() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.toFront();
	}
	public void setModal(boolean m) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setModal(m);
	}
	public void setAction(float cv) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setAction(cv);
	}
	public void setTitleBar(boolean b) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setTitleBar(b);
	}
	public void startTimer(long hSeconds) throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.startTimer(hSeconds);
	}
	public void requestFocus() throws IOException{
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.requestFocus();
	}
	public void setLabelOffset(int offs) throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setLabelOffset(offs);
	}
	public void setIcon(int imageId) throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setIcon(imageId);
	}
	public void setToolTipText(String ttt) throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setToolTipText(ttt);
	}
	public void clearFocusOwner() throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.clearFocusOwner();
	}
	/**
	 * Returns the window's reply, or null when there is no window.
	 */
	public ParamVector sendParams(ParamVector param) throws IOException {
		ParamVector Return=null;
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			Return=w.sendParams(param);
		return Return;
	}
	public void display(String text, boolean eol) throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.display(text,eol);
	}
	
	//--------------------------------------------------------------------------------
	//Metodi di controlli
	//--------------------------------------------------------------------------------
	public void controlrequestFocus(int srvid, int lastfocusid) throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		// Two-level lookup: the window by handle, then the control inside it by server id;
 		// lastfocusid is a server id and is converted to the client's id before the control sees
 		// it.
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				b.requestFocus(w.getClientId(lastfocusid));
	}
	/**
	 * Identical to controlrequestFocus except that the control's requestFocus receives true as an
	 * extra argument.
	 */
	public void controlrestoreFocus(int srvid, int lastfocusid) throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				b.requestFocus(w.getClientId(lastfocusid),true);
	}
	public String controlsetValue(int srvid, String val) throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				return b.setValue(val);
		// A missing window or control yields null here, while controlgetValue yields an empty
		// string for the same case.
		return null;
	}
    public String controlgetValue(int srvid)throws IOException {
    	String Return="";
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getValue();
		return Return;
	}
    public String controlgetProp(int srvid, int key)throws IOException {
    	String Return="";
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		// The property is read only when the control has a component; otherwise the empty default
 		// is returned.
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				if(b.getComponent()!=null)
					Return=b.getProp(key);
		return Return;
	}
    public String controlsetProp(int srvid, String key, String value,int length)throws IOException {
    	String Return="";
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		// The string key is mapped to its numeric parameter code by ParamsValues before it reaches
 		// the control.
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.setProp(ParamsValues.getParamValue(key), value,length);
		return Return;
	}

    public String controlgetTitle(int srvid) throws IOException {
    	String Return="";
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getTitle();
		return Return;
	}
    
    public void controlsetElementAt(int srvid, int idx) throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		// As in controlgetProp, the index is not applied to a control that has no component.
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				if(b.getComponent()!=null)
					b.setElementAt(idx);
	}
	public void controlsetElementAt(int srvid, int[] idxs)throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				if(b.getComponent()!=null)
					b.setElementAt(idxs);

	}
	public void controldestroyControlEditor(int srvid, int ceid) throws IOException {
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		// ceid is a server id and is converted to the editor's client id before the control is
 		// asked to destroy it.
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				b.destroyControlEditor(w.getClientId(ceid));
	}	
    
    public float controlgetLine(int srvid) throws IOException {
    	float Return=0;
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getLinePos();
		return Return;
	}


    public float controlgetColumn(int srvid) throws IOException {
    	float Return=0;
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getColumnPos();
		return Return;
	}
    
    public float controlgetSizes(int srvid) throws IOException {
    	float Return=0;
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getSizes();
		return Return;
	}
    
    public float controlgetLines(int srvid)throws IOException {
    	float Return=0;
    	RemoteBaseGUIWindow w=null;
 		RemoteBaseGUIControl b=null;
 		if((w=get()) != null)
			if((b=w.getBGC(srvid)) != null)
				Return=b.getLines();
		return Return;
	}
    public int getControl(int rowpix, int colpix) throws IOException {
    	// -1 marks that no window was found; otherwise the window's own answer for the pixel
    	// position is returned.
    	int Return=-1;
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			Return=w.getControl(rowpix, colpix);
		return Return;
    }
    // Invocazione di metodi e operazioni su propieta'
    public int setProperty(int srvid, String propName, 
		Object propVal) throws IOException {
    	int Return=-1;
    	RemoteBaseGUIWindow w=null;
    	// Only the "_debug_window_enabled" name is handled, and only for a RemoteDisplayWindow,
    	// with propVal cast to Boolean; srvid is not used. The result is 0 when applied and -1
    	// otherwise, for example for any other name or a window of another type.
    	if(propName.equals("_debug_window_enabled"))
    		if((w=get()) != null)
				if(w instanceof RemoteDisplayWindow) {
					((RemoteDisplayWindow)w).setEnabled(((Boolean)propVal).booleanValue());
					Return=0;
				}				
    
        return Return;
    }

    public Object callMethod(int srvid, String methodName, 
		String signature, Object[] parameters) throws IOException {
        // Returns null for every method name; no call reaches the window.
        return null;
    }

    public Object getProperty(int srvid, String propName) throws IOException
    {
        return null;
    }

    public void throwVetoException(int srvid, String excName, 
    		Object[] excArgs)
    throws IOException
    {
        return;
    }

    public String acceptFromScreen(int line, int col,  int size)throws
            IOException
    { 
        RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.acceptFromScreen(line, col, size);
		// An empty string is returned when there is no window; the screen read itself is done by
		// the window.
		return "";
    }


    public String attrFromScreen(int line, int col,  int size)throws
    IOException {
        RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			return w.attrFromScreen(line, col, size);
		return "";
    }
    
    /**
     * Unlike the other forwarding methods, this one declares no IOException.
     */
    public void writeToScreen(int line, int col, int size, String chr, String attr)
    {
        RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.writeToScreen(line, col, size, chr, attr);
    }
    
    public void setLayoutManager(String type, String defaults) throws
            IOException
    { 
        RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.setLayoutManager(type, defaults);
    }
    
    public void unsetLayoutManager() throws
            IOException
    { 
        RemoteBaseGUIWindow w=null;
		if((w=get()) != null)
			w.unsetLayoutManager();
    }
    

    
    public boolean isEnabled() throws IOException
    {
        RemoteBaseGUIWindow w=null;
        // A missing window reads as disabled.
        if((w=get()) != null)
            return w.isEnabled();
        else
            return false;
    }

    public int getLastFocusOwnerID() throws IOException
    {
        // 0 is returned as the focus owner id when no window is found.
        RemoteBaseGUIWindow w=null;
        if((w=get()) != null)
            return w.getLastFocusOwnerID();
        else
            return 0;
    }
    
    /**
     * Dock info is neither stored nor forwarded, so getDockInfo returns null regardless.
     */
    public void setDockInfo(String t) throws IOException {
    	
    }
    
	public String getDockInfo() {
		return null;
	}
	
	/**
	 * Window properties are ignored here, and getWindowProperty returns null for any name.
	 */
	public void setWindowProperty(String propName, String propValue) throws IOException {
	
	}
	
	public String getWindowProperty(String propName) throws IOException {
		return null;
	}
}
