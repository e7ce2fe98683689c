/*
 * Every method declares IOException and may throw it on any call. Window-level members act on the
 * container itself, while the control-prefixed methods and the bean property, method and veto
 * calls take the control's srvid first. Many values can instead travel together through
 * sendParams.
 */
package com.veltera.gui;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * A window on the client, driven by the server's window objects. Controls are named by their
 * server id (srvid); property keys travel as names and the client turns them into ParamsValues
 * numbers.
 */
public interface RemoteContainer extends PicobolRemoteObject {
	public void add(int controlID) throws IOException;
	public void destroy() throws IOException;
	public Rectangle getBounds() throws IOException;
	public Rectangle getMainBounds() throws IOException;
	public float getCellHeight() throws IOException;
	public float getCellWidth() throws IOException;
	public Insets getInsets() throws IOException;
	public boolean isMainApplicationWindow() throws IOException;
	public void remove(int controlID) throws IOException;
	public void close(int controlID, boolean nodisplay) throws IOException;
	public void setActiveWindow(boolean b) throws IOException;
	public void setAutoResize(boolean f) throws IOException;
	public void setBackgroundIdx(int idx) throws IOException;
	public void setCellHeight(float ch) throws IOException;
	public void setCellWidth(float cw) throws IOException;
	/**
	 * Overload resolution picks the form: an int argument, even a whole height such as 2, selects
	 * this handle form, so pass 2f to set the height itself; the same holds for setCellWidth.
	 */
	public void setCellHeight(int hndl) throws IOException;
	public void setCellWidth(int hndl) throws IOException;
	public void setDefaultLocation(int ownerWindowID) throws IOException;
	public void setFont(int fontId) throws IOException;
	public void setForegroundIdx(int idx) throws IOException;
	public void setLocation(int x, int y) throws IOException;
	public void setMaxLines(int maxLines) throws IOException;
	public void setMaxSize(int maxSize) throws IOException;
	public void setMinLines(int minLines) throws IOException;
	public void setMinSize(int minSize) throws IOException;
	public void setPopupArea() throws IOException;
	public void setResizable(boolean r) throws IOException;
	/**
	 * Takes float width and height, while setLocation takes int x and y.
	 */
	public void setSize(float width, float height) throws IOException;
	public void setTitle(String t) throws IOException;
	public void setScreenSize(int size) throws IOException;
	public void setTitlePosition(int t) throws IOException;
	public void setVisible(boolean b) throws IOException;
	public void setEnabled(boolean b) throws IOException;
	public void setWithSystemMenu(boolean b) throws IOException;
	public void toFront() throws IOException;
	public void setModal(boolean m) throws IOException;
	public void setAction(float cv) throws IOException;
	public void setTitleBar(boolean b) throws IOException;
	public void startTimer(long hSeconds) throws IOException;
	public void requestFocus() throws IOException;
	public void setLabelOffset(int offs) throws IOException;
	public void setIcon(int imageId) throws IOException;
	public void setToolTipText(String ttt) throws IOException;
	public void clearFocusOwner() throws IOException;
	/**
	 * Carries a whole ParamVector each way, so several values travel in a single call.
	 */
	public ParamVector sendParams(ParamVector param) throws IOException;
	public void display(String str, boolean eol) throws IOException;
	public void controlrequestFocus(int srvid, int lastfocusid) throws IOException;
	public void controlrestoreFocus(int srvid, int lastfocusid) throws IOException;
	public String controlsetValue(int srvid, String val) throws IOException;
	public String controlgetValue(int srvid) throws IOException;
	/**
	 * Unlike controlsetProp, which takes the key as a name, this form takes the key already as a
	 * number.
	 */
	public String controlgetProp(int srvid, int key) throws IOException;
	public String controlsetProp(int srvid, String key, String value, int len) throws IOException;
	public String controlgetTitle(int srvid) throws IOException;
	public void controlsetElementAt(int srvid, int idx) throws IOException;
	/**
	 * The array form takes several indexes in one call; an int argument still picks the
	 * single-index form above.
	 */
	public void controlsetElementAt(int srvid, int[] idxs) throws IOException;
	public void controldestroyControlEditor(int srvid, int ceid) throws IOException;
	public float controlgetLine(int srvid) throws IOException;
	public float controlgetColumn(int srvid) throws IOException;
	public float controlgetSizes(int srvid) throws IOException;
	public float controlgetLines(int srvid) throws IOException;
	/**
	 * Takes a position in pixels, while the screen methods below take line and column.
	 */
	public int getControl(int rowpix, int colpix) throws IOException;
	public int setProperty(int srvid, String propName, Object propVal) throws IOException;
	/**
	 * The method and its signature are named as strings, so overloads are told apart by the
	 * signature text.
	 */
	public Object callMethod(int srvid, String methodName, String signature, Object[] parameters) throws IOException;
	public Object getProperty(int srvid, String propName) throws IOException;
	/**
	 * Names the exception class as a string, with its constructor arguments, rather than passing
	 * an exception object.
	 */
	public void throwVetoException(int srvid, String excName, Object[] excArgs) throws IOException;
	/**
	 * Characters and their attributes are read by separate calls but written together by
	 * writeToScreen, each covering size positions from line and col.
	 */
	public String acceptFromScreen(int line, int col, int size) throws IOException;
	public String attrFromScreen(int line, int col, int size) throws IOException;
	public void writeToScreen(int line, int col, int size, String chr, String attr) throws IOException;
	/**
	 * Both the layout type and its defaults are strings; unsetLayoutManager takes no arguments.
	 */
	public void setLayoutManager(String type, String defaults) throws IOException;
	public void unsetLayoutManager() throws IOException;
	public boolean isEnabled() throws IOException;
	public int getLastFocusOwnerID() throws IOException;
	public void setDockInfo(String t) throws IOException;
	public String getDockInfo() throws IOException;
	/**
	 * Window properties and dock info are plain strings, set and read back by name or as a whole.
	 */
	public void setWindowProperty(String propName, String propValue) throws IOException;
	public String getWindowProperty(String propName) throws IOException;
}
