/*
 * Forwards window-level and control-level operations to a client-side window object found through
 * the id table of the client owned by the factory `gf`, using the inherited `theObject` as the
 * key. Each method resolves the window through `get()`, and the control methods then resolve a
 * control by server id through `getBGC`. When no window is found, a method does nothing or returns
 * a fixed default, such as null, 0, false, "" or -1. `destroy()` unregisters the id and clears
 * `theObject` and `gf`, so every later call falls into that default path.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

public class RemoteContainerImpl extends ClientRemoteObject implements
		RemoteContainer {
	private static final long serialVersionUID = 65476576476548L;
	/**
	 * Supplies both the client whose id table maps `theObject` to the window and the screen
	 * information used by `getMainBounds`; while it is null, `get()` returns null.
	 */
	private GuiFactoryImpl gf = null;

	/**
	 * Leaves `gf` null, and this class has no setter for it, so an instance built this way answers
	 * every call with its default value.
	 */
	public RemoteContainerImpl() throws IOException {
		super();
	}

	public RemoteContainerImpl(GuiFactoryImpl gf) throws IOException {
		super();
		this.gf = gf;
	}
	
	/**
	 * Returns null when the factory or its client is missing, when the id has no entry, or when
	 * the entry is some other type than `RemoteBaseGUIWindow`; every other method relies on this
	 * null to skip its work.
	 */
	private RemoteBaseGUIWindow get() {
		if (gf != null && gf.getClient() != null) {
			Object o = gf.getClient().getId(theObject);
			if (o != null && o instanceof RemoteBaseGUIWindow) {
				return (RemoteBaseGUIWindow)o;
			}
		}
		return null;
	}

	public void add(int controlID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.add(controlID, null);
	}

	/**
	 * The window must be destroyed before the id is removed, because `get()` can only find it
	 * while the mapping still exists.
	 */
	public void destroy() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.destroy();
		
		if (gf != null && gf.getClient() != null) {
			gf.getClient().delId(theObject);
		}
		// Setting the key to 0 and dropping the factory makes any later call on this instance
		// resolve no window.
		this.theObject = 0;
		this.gf = null;
    }

	public Rectangle getBounds() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getBounds();
		return null;
	}

	/**
	 * Returns null when no window is found; otherwise, for a screen index above 0, it shifts the
	 * window's main bounds relative to that monitor's origin.
	 */
	public Rectangle getMainBounds() throws IOException {
		RemoteBaseGUIWindow w = null;
		Rectangle result = null;
		if ((w = get()) != null) {
			result = w.getMainBounds();
			// on a secondary monitor, offset the bounds by that monitor's origin
			if (w.getScreenIndex() > 0) {
				Rectangle rect = gf.getScreenInfo().getPhysicalMonitorBounds(w.getScreenIndex());
				if (rect != null) {
					// Both origins are made positive before subtracting, and the difference is
					// made positive again, so the result is never negative: monitor x -1920 and
					// window x -1800 give 1800 - 1920 = -120, which becomes 120, and monitor x
					// 1920 with window x 2000 gives 80.
					if (rect.x < 0)
						rect.x *= -1;
					if (rect.y < 0)
						rect.y *= -1;
					if (result.x < 0)
						result.x *= -1;
					if (result.y < 0)
						result.y *= -1;
					// The rectangle returned by the window is changed in place and then returned
					// as the result.
					result.x -= rect.x;
					result.y -= rect.y;
					if (result.x < 0)
						result.x *= -1;
					if (result.y < 0)
						result.y *= -1;
				}
			}
		}
		return result;
	}

	/**
	 * With no window the cell height is reported as 0, and `getCellWidth` below does the same.
	 */
	public float getCellHeight() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getCellHeight();
		return 0;
	}

	public float getCellWidth() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getCellWidth();
		return 0;
	}

	public Insets getInsets() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getInsets();
		return null;
	}

	public boolean isMainApplicationWindow() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.isMainApplicationWindow();
		return false;
	}

	public void remove(int controlID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.remove(controlID);
	}

	public void close(int controlID, boolean nodisplay) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.close(controlID, nodisplay);
	}

	public void setActiveWindow(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setActiveWindow(b);
	}

	public void setAutoResize(boolean f) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setAutoResize(f);
	}

	public void setBackgroundIdx(int idx) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null)
			w.setBackgroundIdx(idx);
	}

	public void setCellHeight(float ch) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setCellHeight(ch);
	}

	public void setCellWidth(float cw) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setCellWidth(cw);
	}

	/**
	 * This overload takes a font handle rather than a size; the handle must map in the client's id
	 * table to a `LocalFontCmp`, whose height becomes the cell height.
	 */
	public void setCellHeight(int hndl) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setCellHeight(((LocalFontCmp)gf.getClient().getId(hndl)).getHeight());
	}

	/**
	 * As with the height overload, `hndl` must resolve to a `LocalFontCmp`, and its width is
	 * passed on.
	 */
	public void setCellWidth(int hndl) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setCellWidth(((LocalFontCmp)gf.getClient().getId(hndl)).getWidth());
	}

	public void setDefaultLocation(int ownerWindowID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setDefaultLocation(ownerWindowID);
	}

	public void setFont(int fontId) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setFont(fontId);
	}

	public void setForegroundIdx(int idx) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null)
			w.setForegroundIdx(idx);
	}

	public void setLocation(int x, int y) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setLocation(x, y);
	}

	public void setMaxLines(int maxLines) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setMaxLines(maxLines);
	}

	public void setMaxSize(int maxSize) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setMaxSize(maxSize);
	}

	public void setMinLines(int minLines) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setMinLines(minLines);
	}

	public void setMinSize(int minSize) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setMinSize(minSize);
	}

	public void setPopupArea() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setPopupArea();
	}

	public void setResizable(boolean r) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setResizable(r);
	}

	public void setSize(float width, float height) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setSize(width, height);
	}

	public void setTitle(String t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setTitle(t);
	}

	public void setScreenSize(int size) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setScreenSize(size);
	}

	public void setTitlePosition(int t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setTitlePosition(t);
	}

	public void setVisible(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setVisible(b);
	}

    public void setEnabled(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setEnabled(b);
    }

	public void setWithSystemMenu(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setWithSystemMenu(b);
	}

	public void toFront() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.toFront();
	}

	public void setModal(boolean m) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setModal(m);
	}

	public void setAction(float cv) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setAction(cv);
	}

	public void setTitleBar(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setTitleBar(b);
	}

	public void startTimer(long hSeconds) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.startTimer(hSeconds);
	}

	public void requestFocus() throws IOException{
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.requestFocus();
	}

	public void setLabelOffset(int offs) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setLabelOffset(offs);
	}

	public void setIcon(int imageId) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setIcon(imageId);
	}

	public void setToolTipText(String ttt) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setToolTipText(ttt);
	}
	
	public void clearFocusOwner() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.clearFocusOwner();
	}

	/**
	 * Returns the window's reply unchanged, or null when no window is found.
	 */
	public ParamVector sendParams(ParamVector param) throws IOException{
		ParamVector result = null;
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			result = w.sendParams(param);
		return result;
	}
	
	public void display(String str, boolean eol) throws IOException{
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.display(str, eol);
	}

	/* RemoteBaseGUIControl methods wrapping */

	public void controlrequestFocus(int srvid, int lastfocusid) throws IOException {
		// Each control method needs two lookups, first the window and then the control by its
		// server id; `lastfocusid` is a server id and is turned into the window's client id before
		// it is passed on.
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			b.requestFocus(w.getClientId(lastfocusid));
		}
	}

	/**
	 * Takes the same path as `controlrequestFocus`, but calls the two-argument `requestFocus` with
	 * `true`.
	 */
	public void controlrestoreFocus(int srvid, int lastfocusid) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			b.requestFocus(w.getClientId(lastfocusid), true);
		}
	}

	/**
	 * Unlike the getters below, which default to "", this returns null when the window or control
	 * is missing.
	 */
	public String controlsetValue(int srvid, String val) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			return b.setValue(val);
		}
		return null;
	}

	public String controlgetValue(int srvid) throws IOException {
		String result = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getValue();
		}
		return result;
	}

	/**
	 * Besides finding the control, this also requires the control's component to be non-null
	 * before asking for the property.
	 */
	public String controlgetProp(int srvid, int key) throws IOException {
		String result = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)
				&& (b.getComponent() != null)) {
			result = b.getProp(key);
		}
		return result;
	}

	/**
	 * The property name arrives as a string and is mapped to its parameter value by
	 * `ParamsValues.getParamValue` before `setProp` is called.
	 */
	public String controlsetProp(int srvid, String key, String value, int len) throws IOException {
		String result = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.setProp(ParamsValues.getParamValue(key), value, len);
		}
		return result;
	}

	public String controlgetTitle(int srvid) throws IOException {
		String result = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getTitle();
		}
		return result;
	}

	/**
	 * Like `controlgetProp`, this needs a non-null component; the overload below does the same
	 * with an array of indexes.
	 */
	public void controlsetElementAt(int srvid, int idx) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)
				&& (b.getComponent() != null)) {
			b.setElementAt(idx);
		}
	}

	public void controlsetElementAt(int srvid, int[] idxs) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)
				&& (b.getComponent() != null)) {
			b.setElementAt(idxs);
		}
	}

	/**
	 * The editor id is a server id and is translated with `getClientId` before the control
	 * destroys the editor.
	 */
	public void controldestroyControlEditor(int srvid, int ceid)  throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			b.destroyControlEditor(w.getClientId(ceid));
		}
	}

	/**
	 * When the window or control is missing, this returns 0, as do the column, sizes and lines
	 * getters that follow.
	 */
	public float controlgetLine(int srvid) throws IOException {
		float result = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getLinePos();
		}
		return result;
	}

	public float controlgetColumn(int srvid) throws IOException {
		float result = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getColumnPos();
		}
		return result;
	}

	public float controlgetSizes(int srvid) throws IOException {
		float result = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getSizes();
		}
		return result;
	}

	public float controlgetLines(int srvid) throws IOException {
		float result = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if (((w = get()) != null)
				&& ((b = w.getBGC(srvid)) != null)) {
			result = b.getLines();
		}
		return result;
	}

	/**
	 * Asks the window which control lies at the given pixel position, and returns -1 when there is
	 * no window.
	 */
	public int getControl(int rowpix, int colpix) throws IOException {
		int result = -1;
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			result = w.getControl(rowpix, colpix);
		return result;
	}

	/**
	 * `propName` must be non-null because `equals` is called on it before anything else, and the
	 * method returns -1 unless the target accepts the value.
	 */
	public int setProperty(int srvid, String propName, Object propVal) throws IOException {
		int result = -1;
		RemoteBaseGUIWindow w = null;
		// This reserved name is aimed at the window itself rather than a control; it takes effect
		// only when the window is a `RemoteDisplayWindow`, `propVal` must be a `Boolean`, and a
		// successful call returns 0.
		if (propName.equals("_debug_window_enabled")) {
			if ((w = get()) != null 
					&& w instanceof RemoteDisplayWindow) {
				((RemoteDisplayWindow) w).debugSetEnabled((Boolean) propVal);
				result = 0;
			}
		} else {
			// For any other name, the control under `srvid` is cast to `RemoteJavaBean`, so it
			// must be a bean control, and the bean's own result code is returned.
			RemoteJavaBean b = null;
			if (((w = get()) != null)
					&& ((b = (RemoteJavaBean) w.getBGC(srvid)) != null)) {
				result = b.setProperty(propName, propVal);
			}
		}
		return result;
	}
	

	/**
	 * Casts the control to `RemoteJavaBean` just as `setProperty` does, and returns null when the
	 * window or control is missing.
	 */
	public Object callMethod(int srvid, String methodName, String signature, Object[] parameters)
			throws IOException {
		Object result = null;
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if (((w = get()) != null)
				&& ((b = (RemoteJavaBean) w.getBGC(srvid)) != null)) {
			result = b.callMethod(methodName, signature, parameters);
		}
		return result;
	}

	/**
	 * Returns null both when nothing is found and when the bean itself returns null for the
	 * property.
	 */
	public Object getProperty(int srvid, String propName) throws IOException {
		Object result = null;
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if (((w = get()) != null)
				&& ((b = (RemoteJavaBean) w.getBGC(srvid)) != null)) {
			result = b.getProperty(propName);
		}
		return result;
	}

	/**
	 * Passes the exception name and arguments to the bean control, and does nothing when either
	 * lookup fails.
	 */
	public void throwVetoException(int srvid, String excName, Object[] excArgs) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if (((w = get()) != null)
				&& ((b = (RemoteJavaBean) w.getBGC(srvid)) != null)) {
			b.throwVetoException(excName, excArgs);
		}
	}

	/**
	 * Reads `size` characters from the window's screen at the given line and column, and returns
	 * "" when there is no window.
	 */
	public String acceptFromScreen(int line, int col, int size) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null)
			return w.acceptFromScreen(line, col, size);
		return "";
	}

	/**
	 * Mirrors `acceptFromScreen` but reads attributes instead of characters, also returning ""
	 * when no window is found.
	 */
	public String attrFromScreen(int line, int col, int size) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.attrFromScreen(line, col, size);
		return "";
	}

	/**
	 * Unlike the other delegating methods, this one declares no `IOException`.
	 */
	public void writeToScreen(int line, int col, int size, String chr, String attr) {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.writeToScreen(line, col, size, chr, attr);
	}

	public void setLayoutManager(String type, String defaults) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null)
			w.setLayoutManager(type, defaults);
	}

	public void unsetLayoutManager() throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null)
			w.unsetLayoutManager();
	}

	public boolean isEnabled() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.isEnabled();
		return false;
	}

	/**
	 * Returns 0 when no window is found.
	 */
	public int getLastFocusOwnerID() throws IOException {
		int result = 0;
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			result = w.getLastFocusOwnerID();
		}
		return result; 
	}
	
	public void setDockInfo(String t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setDockInfo(t);
	}
	
	/**
	 * Returns null when no window is found, and `getWindowProperty` below does the same.
	 */
	public String getDockInfo() {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getDockInfo() ;
		return null;
	}

	public void setWindowProperty(String propName, String propValue) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			w.setWindowProperty(propName, propValue);
	}

	public String getWindowProperty(String propName) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null)
			return w.getWindowProperty(propName);
		return null;
	}
}
