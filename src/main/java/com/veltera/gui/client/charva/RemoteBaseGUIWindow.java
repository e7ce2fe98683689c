/*
 * Applies the server's parameter vectors to the window in sendParams: each element's type code
 * selects a window setter or an action on a control, found through two id maps, and replies are
 * collected in a ParamVector that is returned, or null when empty. Controls are created only for
 * the four types the character client knows, registered in the client's id table and mapped both
 * ways. Destroying controls is deferred to the end of sendParams, after which queued controls are
 * made visible. Location methods turn DISPLAY lines and columns into 0-based cells and then pixels
 * using the cell size, keeping a current line and column for displays that give neither.
 */
package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.VelteraLayout;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A window of the charva client (display window or sub-window): the charva form of swing's
 * RemoteBaseGUIWindow. It maps the server's control ids to the client's, creates the controls the
 * character client has (header groups, frames, terminal accept and display fields), and carries
 * out the window and control commands of the server's parameter vectors.
 */
public abstract class RemoteBaseGUIWindow implements Constants, BaseRemoteObject {

	/**
	 * Control types sent as the first value of a 1031 element; getRemoteObject creates a control
	 * only for these four and ignores any other type.
	 */
	static final int HEADER_TYPE = 0;
	static final int FRAME = 9;
	static final int TERMINAL_ACCEPT = 19;
	static final int TERMINAL_DISPLAY = 20;

	/**
	 * Shared with the controls; it also gives the client id table, the palette, fonts and the
	 * column-zero rule.
	 */
	protected GuiFactoryImpl gf;

	/**
	 * Server link of the window: controlfireevent sends control events through it, and
	 * CobolEventCouple gets it through getEvents.
	 */
	Events events;

	/** The controls of the window, keyed by their component or server id. */
	Hashtable childGraphics = new Hashtable();

	protected boolean activeWindow;

	/**
	 * Client id of the last terminal display getRemoteObject created; 1020 leaves that control's
	 * visibility alone and 1033 always names it TERMINAL_DISPLAY.
	 */
	protected int terminalDisplayGateId;

	/**
	 * srvToCl and clToSrv map server ids to client ids and back; mapId writes both and delId
	 * removes both, so a control found in one map can also be found in the other.
	 */
	private final Hashtable srvToCl = new Hashtable();
	private final Hashtable clToSrv = new Hashtable();
	/**
	 * Current line and column, 1-based, used by a DISPLAY that gives no LINE or COLUMN.
	 */
	private float currentLine = 1;
	private float currentColumn = 1;
	private int labelOffset;
	/**
	 * Set only by 2062 and read back through getAcceptInfo.
	 */
	private int acceptinfo;
	/**
	 * The cursor value sent back in the 2057 replies.
	 */
	private int cursorValue;
	/**
	 * Created by the first 1021 that turns an accept on, emptied by one that turns it off, and
	 * passed to each control's setActiveAccept, so all controls of the window share one list.
	 */
	private ArrayList currChildsActiveAccept;
	/**
	 * Controls waiting to be shown: addVisibleControl queues them, and they become visible at the
	 * end of sendParams, or earlier through a 1063 for the same control.
	 */
	private final Vector tmpvisiblecontrol = new Vector();
	/**
	 * Union, in cells, of the areas drawn since the last terminal repaint; null means nothing is
	 * pending.
	 */
	private Rectangle doRepaint;

	public RemoteBaseGUIWindow(GuiFactoryImpl gf) {
		this.gf = gf;
	}

	public Events getEvents() {
		return events;
	}

	public abstract void add(int controlID);

	public abstract void remove(int controlID);

	public abstract void destroy();

	public abstract Rectangle getBounds();

	public abstract Rectangle getMainBounds();

	public abstract int getCellHeight();

	public abstract int getCellWidth();

	public abstract boolean isMainApplicationWindow();

	public abstract void setActiveWindow(boolean active);

	public abstract void setAutoResize(boolean autoResize);

	public abstract void setBackgroundIdx(int idx);

	public abstract void setForegroundIdx(int idx);

	public abstract void setCellHeight(float ch);

	public abstract void setCellWidth(float cw);

	public abstract void setDefaultLocation(int ownerWindowID);

	public abstract void setFont(int fontId);

	public abstract void setLocation(int x, int y);

	public abstract void setMaxLines(int maxLines);

	public abstract void setMaxSize(int maxSize);

	public abstract void setMinLines(int minLines);

	public abstract void setMinSize(int minSize);

	public abstract void setPopupArea();

	public abstract void setResizable(boolean r);

	public abstract void setSize(float width, float height);

	public abstract void setTitle(String t);

	public abstract void setTitlePosition(int t);

	public abstract void setVisible(boolean b);

	public abstract void setEnabled(boolean b);

	public abstract void setWithSystemMenu(boolean b);

	public abstract void toFront();

	public abstract void setAction(float cv);

	public abstract void setTitleBar(boolean b);

	public abstract void paramsetLocation(ParamElementWindowLocation pwl);

	public void setBackgroundIdx(int idx, boolean issubwin) {
	}

	public void setForegroundIdx(int idx, boolean issubwin) {
	}

	public void setStyle(int style) {
	}

	public void unsetStyle(int style) {
	}

	public void close(int controlID, boolean nodisplay) {
	}

	public void setModal(boolean m) {
	}

	public void startTimer(long hSeconds) {
	}

	public void requestFocus() {
	}

	public void setLabelOffset(int offs) {
		labelOffset = offs;
	}

	public void setIcon(int imageId) {
	}

	public void setToolTipText(String ttt) {
	}

	public void clearFocusOwner() {
	}

	public void setScreenSize(int size) {
	}

	public void setActiveAccept(boolean a) {
	}

	public boolean isEnabled() {
		return false;
	}

	public int getLastFocusOwnerID() {
		return 0;
	}

	public void display(String text, boolean eol) {
	}

	public void erase(int flg, int col, int line, charva.awt.Color bgColor) {
	}

	public String acceptFromScreen(int line, int col, int size) {
		return "";
	}

	public String attrFromScreen(int line, int col, int size) {
		return "";
	}

	public void writeToScreen(int line, int col, int size, String chr, String attr) {
	}

	/** Character windows have no layout managers. */
	public void setLayoutManager(String type, String defaults) {
	}

	public void unsetLayoutManager() {
	}

	public VelteraLayout getLayout() {
		return null;
	}

	public void enableKeyboard() {
	}

	public void disableKeyboard() {
	}

	public void setMouseFlags(int flags) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean flag) {
	}

	public void setCursorValue(int c) {
		cursorValue = c;
	}

	public int getCursorValue() {
		return cursorValue;
	}

	public int getAcceptInfo() {
		return acceptinfo;
	}

	public ArrayList getCurrChildsActiveAccept() {
		return currChildsActiveAccept;
	}

	/**
	 * Cell size in pixels, width first; the 2029 reply sends its two parts.
	 */
	public Dimension getCharDim() {
		return new Dimension(getCellWidth(), getCellHeight());
	}

	/**
	 * Also saves the line in the caller's ParamLocationRet, so the placement can report it.
	 */
	public void setCurrentLine(ParamLocationRet pl, float l) {
		currentLine = l;
		if (pl != null)
			pl.saveCurrentLine = l;
	}

	public float getCurrentLine() {
		return currentLine;
	}

	public void setCurrentColumn(ParamLocationRet pl, float c) {
		currentColumn = c;
		if (pl != null)
			pl.saveCurrentColumn = c;
	}

	public float getCurrentColumn() {
		return currentColumn;
	}

	/** The control with this server id, or null. */
	public synchronized RemoteBaseGUIControl getBGC(int serverid) {
		// Goes from server id to client id through srvToCl, then to the object in the client's id
		// table; an unmapped server id gives client id 0, and an object that is not a control
		// gives null.
		Object o = gf.getClient().getId(getClientId(serverid));
		return o instanceof RemoteBaseGUIControl ? (RemoteBaseGUIControl) o : null;
	}

	/** The client id of a server id, 0 when it has none. */
	public int getClientId(int serverid) {
		Integer i = (Integer) srvToCl.get(serverid);
		return i == null ? 0 : i.intValue();
	}

	private int getServerId(int clientid) {
		Integer i = (Integer) clToSrv.get(clientid);
		return i == null ? 0 : i.intValue();
	}

	private void mapId(int serverid, int clientid) {
		srvToCl.put(serverid, clientid);
		clToSrv.put(clientid, serverid);
	}

	/**
	 * Removes the id from both maps and frees it in the client table; a client id with no server
	 * id is still freed there.
	 */
	protected void delId(int clientid) {
		Object srv = clToSrv.remove(clientid);
		if (srv != null)
			srvToCl.remove(srv);
		gf.getClient().delId(clientid);
	}

	/**
	 * The event is sent with the control's server id, found from its client id, and the server's
	 * action goes back to CobolEventCouple.
	 */
	public int controlfireevent(RemoteBaseGUIControl rbgc, RemoteRecordAccept rra) throws IOException {
		return events.controlfireevent(getServerId(rbgc.getObjId()), rra);
	}

	/** Creates, registers and maps a control of a type the character client has. */
	private RemoteBaseGUIControl getRemoteObject(int type, int serverid) {
		// Called for 1031; an unknown type returns null before any id is taken, so nothing is
		// registered.
		RemoteBaseGUIControl rbgc;
		switch (type) {
		case HEADER_TYPE:
			rbgc = new RemoteBaseGUIHGroup(gf);
			break;
		case FRAME:
			rbgc = new RemoteFrame(gf);
			break;
		case TERMINAL_ACCEPT:
			rbgc = new RemoteTerminalAccept(gf);
			break;
		case TERMINAL_DISPLAY:
			rbgc = new RemoteTerminalDisplay(gf);
			break;
		default:
			return null;
		}
		// The client table gives the new control its client id, which becomes its object id and
		// the key mapped to the server id.
		int clientid = gf.getClient().setId(rbgc);
		if (type == TERMINAL_DISPLAY)
			terminalDisplayGateId = clientid;
		rbgc.setObjId(clientid);
		rbgc.setServerId(serverid);
		rbgc.setParentWindow(this);
		mapId(serverid, clientid);
		return rbgc;
	}

	public void addVisibleControl(RemoteBaseGUIControl rbgc) {
		tmpvisiblecontrol.add(rbgc);
	}

	/**
	 * The queue is copied and emptied before any control is shown, so each queued control is shown
	 * once per call.
	 */
	private void sendVisibleControl() {
		Object[] v = tmpvisiblecontrol.toArray();
		tmpvisiblecontrol.removeAllElements();
		for (int i = 0; i < v.length; i++)
			((RemoteBaseGUIControl) v[i]).setVisible();
	}

	/**
	 * Adds a control with a component to the window; the temporary controls it covers are
	 * reported as 2035 (old id, new id) and destroyed.
	 */
	public void addControl(int srvid, ParamVector resultW) {
		// Only controls already created by 1031 can be added; an unknown server id is ignored.
		RemoteBaseGUIControl rbgc = getBGC(srvid);
		if (rbgc == null)
			return;
		// A control without a component is only recorded in childGraphics under its server id and
		// is not added to the window.
		if (rbgc.getComponent() == null) {
			childGraphics.put(srvid, rbgc);
			return;
		}
		// The covered controls are found before the new one is added, and each is reported and
		// destroyed at once rather than through the deferred list of sendParams.
		int[] covered = componentgetControlSamePosition(rbgc);
		add(getClientId(srvid));
		loadDimension0(rbgc);
		for (int i = 0; covered != null && i < covered.length; i++) {
			// With a null resultW the covered controls are still destroyed, only not reported.
			if (resultW != null)
				resultW.add(new ParamElementIntInt((short) 2035, covered[i], srvid));
			destroyChildBody(covered[i]);
		}
	}

	public void loadDimension0(RemoteBaseGUIControl rbgc) {
		// A null dimension leaves the control unchanged.
		java.awt.Dimension d = rbgc.loadDimension0();
		if (d != null)
			rbgc.adjustReturnLoadDimension0(d.width);
	}

	/**
	 * These hooks find and change nothing here, so addControl destroys nothing and a 2037 reports
	 * no erased ids.
	 */
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		return null;
	}

	public int[] componentsetErase(int flgerase, int col, int row, charva.awt.Color bgColor, int[] fields) {
		return null;
	}

	public int[] componentsetEraseArea(int[] limit) {
		return null;
	}

	public void componentsetScroll(int flg, int col, int line) {
	}

	/**
	 * The server ids of the temporary, initialized controls that rbgc covers: for a terminal
	 * display, those on its line within its columns; for others, the first at its position.
	 */
	public int[] getControlSamePosition(RemoteBaseGUIControl rbgc, Container panel) {
		if (rbgc.getComponent() == null)
			return null;
		Vector found = new Vector();
		// The walk holds the childGraphics lock; Hashtable's own methods lock the same object, so
		// no control is added or removed while it runs.
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				// Skipped: the control itself, terminal-emulation controls, controls without a
				// component and controls that are not temporary.
				if (ctl == rbgc || ctl.isTerminalEmulation() || ctl.getComponent() == null || !ctl.isTemporary())
					continue;
				if (rbgc instanceof RemoteTerminalDisplay) {
					// Both ends count: for a display at column 10 with length 5, controls on its
					// line at columns 10 through 15 are covered.
					if (ctl.getLine() == rbgc.getLine() && ctl.getColumn() >= rbgc.getColumn()
							&& ctl.getColumn() <= rbgc.getColumn() + rbgc.getLength())
						found.add(getServerId(ctl.getObjId()));
				} else if (ctl.getX() == rbgc.getX() && ctl.getY() == rbgc.getY()) {
					found.add(getServerId(ctl.getObjId()));
					// Other controls must have the same pixel position, and the search stops at
					// the first match in the Hashtable's order, which is not fixed.
					break;
				}
			}
		}
		return toArray(found);
	}

	/**
	 * An empty list gives null, which every caller reads as no ids.
	 */
	private static int[] toArray(Vector v) {
		if (v.isEmpty())
			return null;
		int[] r = new int[v.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = ((Integer) v.get(i)).intValue();
		return r;
	}

	/**
	 * Erases the screen (flg 1 to its end from (col, row), 2 to the end of the line, 3 all) and
	 * returns the server ids of the temporary controls in that area that are not listed in fields
	 * and hold no active accept.
	 */
	public int[] setErase(Container panel, int flgerase, int col, int row, charva.awt.Color bgColor, int[] fields) {
		// The screen is erased first, and the ids only name the controls in the erased area;
		// destroying them is left to the caller.
		erase(flgerase, col, row, bgColor);
		Vector found = new Vector();
		synchronized (childGraphics) {
			outer: for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				// Terminal-emulation controls, permanent controls and controls holding an active
				// accept field are never listed.
				if (ctl.isTerminalEmulation() || !ctl.isTemporary() || ctl.containsActiveAcceptField())
					continue;
				for (int i = 0; fields != null && i < fields.length; i++)
					if (fields[i] == ctl.getServerId())
						continue outer;
				// Row and column come from the pixel position by integer division: y 48 with cells
				// 16 high is row 3.
				int ctlrow = ctl.getY() / getCellHeight();
				int ctlcol = ctl.getX() / getCellWidth();
				// For flg 1 with row 3 and col 10, a control at row 3 column 12 or anywhere on row
				// 4 is listed and one at row 3 column 5 is not; flg 2 lists only row 3 from column
				// 10 on; any other flg lists nothing.
				if (flgerase == 3 || flgerase == 1 && (ctlrow > row || ctlrow == row && ctlcol >= col)
						|| flgerase == 2 && ctlrow == row && ctlcol >= col)
					found.add(ctl.getServerId());
			}
		}
		return toArray(found);
	}

	/**
	 * limit holds [mode, startCol, startLine, endCol, endLine] (1-based starts): the server ids of
	 * the temporary controls inside that area, or all of them for mode 3 on a main window.
	 */
	public int[] setEraseArea(Container panel, int[] limit, boolean ismain) {
		// Starts of 0 or less count as 1, and ends are inclusive: with cells 8 by 16, limit [1, 3,
		// 2, 10, 4] gives x from 16 to 79 and y from 16 to 63, so a control at 16,16 that is 24 by
		// 16 lies inside.
		int stC = (limit[1] > 0 ? limit[1] - 1 : 0) * getCellWidth();
		int stL = (limit[2] > 0 ? limit[2] - 1 : 0) * getCellHeight();
		int endC = limit[3] * getCellWidth() - 1;
		int endL = limit[4] * getCellHeight() - 1;
		Vector found = new Vector();
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				if (ctl.isTerminalEmulation() || ctl.containsActiveAcceptField() || ctl.getComponent() == null
						|| !ctl.isTemporary())
					continue;
				Rectangle b = ctl.getBounds();
				// A control is listed only when it lies wholly inside the area; mode 3 on a main
				// window lists every eligible control.
				if (limit[0] == 3 && ismain
						|| b.x >= stC && b.y >= stL && b.x + b.width - 1 <= endC && b.y + b.height - 1 <= endL)
					found.add(ctl.getServerId());
			}
		}
		return toArray(found);
	}

	/** Repaints the terminal when fields were drawn since the last repaint. */
	protected synchronized void repaintTerminal(Component cc) {
		// With a component that is not a Terminal, such as the null passed by 3000 and 3001,
		// nothing is repainted and the pending area is kept.
		if (cc instanceof Terminal && doRepaint != null) {
			doRepaint = null;
			((Terminal) cc).repaint();
		}
	}

	/** Adds an area (in cells) to the part of the terminal to repaint. */
	protected synchronized void setDoRepaint(Rectangle b) {
		// Null or empty areas are ignored; the first area is copied so the caller's Rectangle
		// never changes, and later ones are added as a union: (0,0,5,1) then (3,2,4,1) gives
		// (0,0,7,3).
		if (b == null || b.width == 0 || b.height == 0)
			return;
		if (doRepaint == null)
			doRepaint = new Rectangle(b);
		else
			doRepaint.add(b);
	}

	public void removeChildFromWindow(RemoteBaseGUIControl rbgc) {
		rbgc.destroy();
		// The id is freed only while the client table still holds this control under it, so an id
		// now held by another object is kept.
		if (gf.getClient().getId(rbgc.getObjId()) == rbgc)
			delId(rbgc.getObjId());
	}

	private void destroyChildBody(int srvid) {
		RemoteBaseGUIControl rbgc = getBGC(srvid);
		if (rbgc != null) {
			// A control with a component loses focus and its accept before it leaves the window;
			// then its child graphics go and the control is destroyed.
			if (rbgc.getComponent() != null) {
				rbgc.setFocusable(false);
				rbgc.setActiveAccept(false, null);
				remove(rbgc.getObjId());
			}
			rbgc.deleteChildGraphics();
			removeChildFromWindow(rbgc);
		}
	}

	/** Hides, then destroys, the controls whose server ids are listed. */
	public void destroyChild(Vector destroyvect) {
		if (destroyvect == null)
			return;
		Object[] ids = destroyvect.toArray();
		// Every listed control is hidden before any is destroyed; terminal displays are not
		// hidden, only destroyed. The ids must be Integers.
		for (int i = 0; i < ids.length; i++) {
			RemoteBaseGUIControl rbgc = getBGC(((Integer) ids[i]).intValue());
			if (rbgc != null && rbgc.getComponent() != null && !(rbgc instanceof RemoteTerminalDisplay))
				rbgc.setVisible(false);
		}
		for (int i = 0; i < ids.length; i++)
			destroyChildBody(((Integer) ids[i]).intValue());
		// The vector is emptied, so the caller keeps no ids that are already destroyed.
		destroyvect.removeAllElements();
	}

	/** The server id of the first control at that line and column position, or 0. */
	public int getControl(int rowpix, int colpix) {
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				// Both positions must match exactly; when several controls share them, the first
				// found in the Hashtable's order wins.
				if (rowpix == ctl.getLinePos() && colpix == ctl.getColumnPos())
					return getServerId(ctl.getObjId());
			}
		}
		return 0;
	}

	/** Adds the value of each input field in an active accept to Return as 1042. */
	public void sendAllValue(ParamVector Return) {
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				String v;
				// Only input fields in an active accept that have a non-null value are sent.
				if (ctl.getActiveAccept() && ctl.isInputField() && (v = ctl.getValue()) != null)
					Return.add(new ParamElementIntString((short) 1042, ctl.getServerId(), v));
			}
		}
	}

	/**
	 * Run by 3002: every control in an active accept leaves it and stops taking focus.
	 */
	private void resetActiveAccept() {
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				if (ctl.getActiveAccept()) {
					ctl.setActiveAccept(false, null);
					ctl.setFocusable(false);
				}
			}
		}
	}

	/**
	 * The server id of the enabled input field whose span on the cursor's line (the line in the
	 * upper 16 bits, the column in the lower, both 1-based) covers the cursor column, or 0.
	 */
	private int manageCursor(int cursor) {
		// Zero or a negative value means there is no cursor.
		if (cursor <= 0)
			return 0;
		int row = (cursor >> 16) - 1;
		int col = (cursor & 0xffff) - 1;
		synchronized (childGraphics) {
			for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
				// The field must be an enabled, unprotected input field that takes tab, and its
				// end column is outside the span.
				if (ctl.isInputField() && !ctl.isProtectedField() && ctl.isEnabled() && !ctl.getNoTab()
						&& row == ctl.getLine() && col >= ctl.getColumn() && col < ctl.getColumn() + ctl.getLength()) {
					// A terminal accept also receives the packed cursor value.
					if (ctl instanceof RemoteTerminalAccept)
						((RemoteTerminalAccept) ctl).setCursor(cursor);
					return getServerId(ctl.getObjId());
				}
			}
		}
		return 0;
	}

	public void setLabelForControl(RemoteBaseGUIControl rbgc, char[] c) {
		// Only a display window has mnemonics: the control's old ones are removed, then each
		// character in c is added for it.
		if (this instanceof RemoteDisplayWindow) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) this;
			rdw.removeMnemonic(rbgc);
			for (int i = 0; i < c.length; i++)
				rdw.addMnemonic(c[i], rbgc);
		}
	}

	/**
	 * A font of the client equal to the one asked for, with the same cell size, as a new
	 * component holding its id; null when there is none.
	 */
	public RemoteFontComponentImpl getFontIfExist(ParamElementFont peff) {
		// When the client has no id list there is no font to reuse.
		Vector vf = gf.getClient().getObjectsId();
		if (vf == null)
			return null;
		// The probe carries the requested cell size, which is compared separately from equals.
		LocalFontCmp probe = new CharvaFontCmp(gf, peff.getName(), peff.getStyle(), peff.getSize(), peff.getPrinter());
		probe.setCellHeight(peff.getCellHeight());
		probe.setCellWidth(peff.getCellWidth());
		for (Enumeration e = vf.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (o instanceof LocalFontCmp && o.equals(probe)
					&& ((LocalFontCmp) o).getCellWidth() == probe.getCellWidth()
					&& ((LocalFontCmp) o).getCellHeight() == probe.getCellHeight()) {
				try {
					RemoteFontComponentImpl r = new RemoteFontComponentImpl(gf);
					// The new component points at the existing font's handle, so no font is
					// created; an IOException from getHandle gives null.
					r.setTheObjectId(gf.getClient().getHandle(o));
					return r;
				} catch (IOException ex) {
					return null;
				}
			}
		}
		return null;
	}

	private RemoteFontComponentImpl getFont(ParamElementFont peff) throws IOException {
		RemoteFontComponentImpl rfci = getFontIfExist(peff);
		// A new font is made through the factory only when no equal one exists.
		if (rfci == null)
			rfci = (RemoteFontComponentImpl) gf.getFont(peff.getName(), peff.getStyle(), peff.getSize(),
					peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
		return rfci;
	}

	/**
	 * Math.rint rounds halves to the even neighbour: 2.5 gives 2 and 3.5 gives 4.
	 */
	private static int roundToPix(double x) {
		return (int) Math.rint(x);
	}

	private int valuateRowLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float row) {
		float cursorY = row;
		int r;
		// In pixel mode the value is already in pixels and is cut to an int; otherwise the row is
		// scaled by the cell height, so row 4 with cells 16 high gives 64.
		if (pl != null && pl.atLineInPixel) {
			r = (int) row;
		} else {
			cursorY = row * getCellHeight();
			r = roundToPix(cursorY);
		}
		// The control's cursor location gets the unrounded value.
		if (rbgc != null)
			rbgc.setCursorLocationY(cursorY);
		return r;
	}

	private int valuateColumnLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float col) {
		float cursorX = col;
		int r;
		if (pl != null && pl.atColumnInPixel) {
			r = (int) col;
		} else {
			cursorX = col * getCellWidth();
			r = roundToPix(cursorX);
		}
		if (rbgc != null)
			rbgc.setCursorLocationX(cursorX);
		return r;
	}

	/** A 0-based row: the given line, or the current one, plus the offsets. */
	private float displaysetLine(ParamElementLocation pl, ParamLocationRet plr, float addsublines) {
		float row;
		// A given line, or any control in a tool bar, starts from that line; otherwise the current
		// line plus the offset is used and stored as the new current line.
		if (pl.isInToolBar || pl.getAtLine != -1) {
			row = pl.getAtLine + addsublines;
		} else {
			row = getCurrentLine() + addsublines;
			setCurrentLine(plr, row);
		}
		row += pl.relocAtLine;
		row = row >= 1 ? row - 1 : 0;
		if (pl.parentSWgetAtLine > 0)
			row += pl.parentSWgetAtLine - 1;
		return row;
	}

	/**
	 * A 0-based column: the given column, or the current one, plus the offsets. When the current
	 * column is followed, it moves past the control (rs cells wide).
	 */
	private float displaysetColumn(ParamElementLocation pl, ParamLocationRet plr, float addsublines,
			float addsubcolumns, float rs) {
		float col;
		// When COLUMN 0 stands for the current column and the line advances by itself, the current
		// column is used and then moved past the control's width rs.
		if (gf.getColZeroRm() && pl.getAtColumn == 0 && pl.autoadvancingline) {
			col = getCurrentColumn() + addsubcolumns;
			setCurrentColumn(plr, col + rs);
			if (rs == 0)
				plr.addWidthControl = true;
		} else if (pl.getAtColumn == -1) {
			if (!(pl.getAtLine > 0) && addsublines == 0 || addsubcolumns != 0) {
				if (addsubcolumns != 0)
					addsubcolumns -= 1;
				col = getCurrentColumn() + addsubcolumns;
			} else {
				col = 1;
			}
			setCurrentColumn(plr, col + rs);
			if (rs == 0)
				plr.addWidthControl = true;
		} else {
			if (!(pl.getAtLine > 0) && addsublines == 0 || pl.getAtColumn != -1 || addsubcolumns != 0) {
				if (addsubcolumns != 0)
					addsubcolumns -= 1;
				col = pl.getAtColumn + addsubcolumns;
			} else {
				col = 1;
				setCurrentColumn(plr, col + rs);
				if (rs == 0)
					plr.addWidthControl = true;
			}
		}
		// The column ends the same way as the line: relocation added, made 0-based with a floor of
		// 0, and a parent sub-window's column added.
		col += pl.relocAtColumn;
		col = col >= 1 ? col - 1 : 0;
		if (pl.parentSWgetAtColumn > 0)
			col += pl.parentSWgetAtColumn - 1;
		return col;
	}

	/**
	 * Places a control from the LINE and COLUMN of a DISPLAY, following the current line and
	 * column where they are not given, and reports the placement in plr.
	 */
	public void paramdisplaysetLocation(ParamElementLocation pl, ParamLocationRet plr, RemoteBaseGUIControl rbgc,
			ParamVector Return) {
		// Without a control the work is done on an empty Rectangle, so only plr and the current
		// position change.
		Rectangle bounds = rbgc != null ? rbgc.getBounds() : new Rectangle();
		int px = bounds.x, py = bounds.y;
		float pixelX, pixelY;
		float rs = 0;
		float realwidth = 0;
		// A given line becomes the current line before anything else.
		if (pl.getAtLine >= 0)
			setCurrentLine(plr, pl.getAtLine);
		// The row is computed when the line changes, comes from the CV or is not given; otherwise
		// the control keeps its pixel row.
		if (pl.changeAtLine || pl.atLineCV || pl.getAtLine == -1) {
			float row = displaysetLine(pl, plr, pl.addsublines);
			// The 0-based row goes back to plr as a 1-based line.
			plr.linePosition = row + 1;
			pixelY = valuateRowLocation(rbgc, pl, row);
		} else {
			pixelY = py;
			if (rbgc != null)
				rbgc.setCursorLocationY(pixelY);
		}
		if (rbgc != null) {
			Rectangle r = rbgc.getRealBounds();
			// The control's width in cells, or in pixels in pixel mode: 80 pixels with cells 8
			// wide gives rs 10.
			rs = pl.atColumnInPixel ? r.width : (float) r.width / getCellWidth();
			realwidth = r.width;
		}
		// A given column moves the current column past the control: column 5 with rs 10 makes it
		// 15. Column 0 counts as given unless the column-zero rule applies.
		if (pl.getAtColumn > 0 || pl.getAtColumn == 0 && (!gf.getColZeroRm() || !pl.autoadvancingline)) {
			setCurrentColumn(plr, pl.getAtColumn + rs);
			if (rs == 0)
				plr.addWidthControl = true;
		}
		if (pl.changeAtColumn || pl.atColumnCV || pl.getAtColumn == -1) {
			float col = displaysetColumn(pl, plr, pl.addsublines, pl.addsubcolumns, rs);
			plr.columnPosition = col + 1;
			pixelX = valuateColumnLocation(rbgc, pl, col);
		} else {
			pixelX = px;
			if (rbgc != null)
				rbgc.setCursorLocationX(pixelX);
		}
		// The control moves when it sits at 0,0 or its position changed, and the move is reported
		// as 1064 with y before x.
		if (py == 0 && px == 0 || px != (int) pixelX || py != (int) pixelY) {
			if (rbgc != null) {
				rbgc.setLocation((int) pixelX, (int) pixelY, true);
				if (Return != null)
					Return.add(new ParamElementIntInt((short) 1064, (int) pixelY, (int) pixelX));
			}
			// plr gets the new position, the control's real width and its current height.
			Rectangle rr = rbgc != null ? rbgc.getBounds() : new Rectangle();
			plr.boundsX = (int) pixelX;
			plr.boundsY = (int) pixelY;
			plr.boundsWIDTH = rbgc != null ? (int) realwidth : rr.width;
			plr.boundsHEIGHT = rr.height;
		}
		// A plain advancing DISPLAY with no line, column or offsets ends by moving to column 1 of
		// the next line.
		if (pl.autoadvancingline && !pl.noadvancing && pl.getAtLine == -1 && pl.getAtColumn == -1
				&& pl.addsublines == 0 && pl.addsubcolumns == 0) {
			setCurrentLine(plr, getCurrentLine() + 1);
			setCurrentColumn(plr, 1);
			plr.addWidthControl = false;
		}
	}

	/**
	 * The three parammodify methods take cells, never pixels, and move the control only when its
	 * pixel position differs.
	 */
	public void parammodifyAtLine(RemoteBaseGUIControl rbgc, float l, ParamVector Return) {
		Rectangle b = rbgc.getBounds();
		int pixelY = valuateRowLocation(rbgc, null, l);
		if (b.y != pixelY)
			rbgc.setLocation(b.x, pixelY, true);
	}

	public void parammodifyAtColumn(RemoteBaseGUIControl rbgc, float c, ParamVector Return) {
		Rectangle b = rbgc.getBounds();
		int pixelX = valuateColumnLocation(rbgc, null, c);
		if (b.x != pixelX)
			rbgc.setLocation(pixelX, b.y, true);
	}

	public void parammodifyLocation(RemoteBaseGUIControl rbgc, float l, float c, ParamVector Return) {
		Rectangle b = rbgc.getBounds();
		int pixelX = valuateColumnLocation(rbgc, null, c);
		int pixelY = valuateRowLocation(rbgc, null, l);
		if (b.x != pixelX || b.y != pixelY)
			rbgc.setLocation(pixelX, pixelY, true);
	}

	/**
	 * Elements are applied in order and replies collected in Return; removals are gathered in
	 * destroyvect and carried out after the loop.
	 */
	public ParamVector sendParams(ParamVector paramCS) {
		ParamVector Return = new ParamVector();
		Vector destroyvect = new Vector();
		RemoteBaseGUIControl rbgc;
		int srvid;
		for (Enumeration params = paramCS.elements(); params.hasMoreElements();) {
			ParamVElement pe = (ParamVElement) params.nextElement();
			// A null element ends the loop, and the elements after it are not applied.
			if (pe == null)
				break;
			switch (pe.getType()) {
			case 1020: {
				ParamElementIntBoolean p = (ParamElementIntBoolean) pe;
				// Visibility goes through intsetVisible, except for the terminal display gate
				// control.
				if ((rbgc = getBGC(p.getValuePar1())) != null && rbgc.getObjId() != terminalDisplayGateId)
					rbgc.intsetVisible(p.getValueBoolean());
				break;
			}
			case 1021: {
				ParamElementIntBoolean p = (ParamElementIntBoolean) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null) {
					// The shared list is created by the first accept turned on and emptied when
					// one is turned off, then passed to the control.
					if (p.getValueBoolean() && currChildsActiveAccept == null)
						currChildsActiveAccept = new ArrayList();
					else if (!p.getValueBoolean() && currChildsActiveAccept != null)
						currChildsActiveAccept.clear();
					rbgc.setActiveAccept(p.getValueBoolean(), currChildsActiveAccept);
				}
				break;
			}
			case 1022: {
				ParamElementIntBoolean p = (ParamElementIntBoolean) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.setFocusable(p.getValueBoolean());
				break;
			}
			// Destroys the control at once, unlike 1044, which defers it.
			case 1023:
				if ((rbgc = getBGC(((ParamElementInt) pe).getValueInt())) != null)
					rbgc.destroy();
				break;
			case 1024:
			// Both codes give the control the parent window whose id is the second value.
			case 1040: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.setParentWindow(p.getValueInt());
				break;
			}
			case 1026:
			case 1029: {
				// The control applies its own nested elements and may add ids to destroyvect; its
				// reply replaces the element's vector, and the element goes back only when that
				// reply is not empty.
				ParamElementVector p = (ParamElementVector) pe;
				if ((rbgc = getBGC(p.getSrvId())) != null) {
					ParamVector r = rbgc.sendParams(p.getValueVector(), Return, destroyvect);
					if (r != null && r.size() > 0) {
						p.setValueVector(r);
						Return.addElement(p);
					}
				}
				break;
			}
			case 1030: {
				ParamElementVectorTD p = (ParamElementVectorTD) pe;
				if ((rbgc = getBGC(p.getSrvId())) != null) {
					// Same as 1026, after the control is cleared.
					rbgc.clear();
					ParamVector r = rbgc.sendParams(p.getValueVector(), Return, destroyvect);
					if (r != null && r.size() > 0) {
						p.setValueVector(r);
						Return.addElement(p);
					}
				}
				break;
			}
			case 1031: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				// The first value is the type and the second the server id.
				getRemoteObject(p.getValuePar1(), p.getValueInt());
				break;
			}
			case 1032:
				srvid = ((ParamElementInt) pe).getValueInt();
				if ((rbgc = getBGC(srvid)) != null) {
					// remoteClone returns the clone's client id; the clone takes over the server
					// id, so later lookups reach it, while the old client id still maps back to
					// the same server id. An input terminal display passes its value on.
					int idnew = rbgc.remoteClone();
					Object o = gf.getClient().getId(idnew);
					if (o instanceof RemoteBaseGUIControl) {
						RemoteBaseGUIControl rbgcnew = (RemoteBaseGUIControl) o;
						rbgcnew.setObjId(idnew);
						rbgcnew.setServerId(srvid);
						rbgcnew.setParentWindow(this);
						if (rbgc instanceof RemoteTerminalDisplay && rbgc.isInputField())
							rbgcnew.setValue(rbgc.getValue());
						mapId(srvid, idnew);
					}
				}
				break;
			case 1033: {
				ParamElementIntString p = (ParamElementIntString) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.name = rbgc.getObjId() == terminalDisplayGateId ? "TERMINAL_DISPLAY" : p.getValueString();
				break;
			}
			case 1041: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				// The editor arrives as a server id and is passed on as its client id.
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.setControlEditor(getClientId(p.getValueInt()));
				break;
			}
			case 1042: {
				srvid = ((ParamElementInt) pe).getValueInt();
				// A reply is sent even for an unknown control, with an empty value.
				String v = (rbgc = getBGC(srvid)) != null ? rbgc.getValue() : "";
				Return.add(new ParamElementIntString((short) 1042, srvid, v));
				break;
			}
			case 1043: {
				int[] ids = ((ParamElementArrayInt) pe).getValueArrayInt();
				float offs = -1;
				// The first id must be a known control; the widths in cells of the others are
				// added to -1, and a positive sum gets 1 more: widths 4 and 6 give 10, moving a
				// current column of 5 to 15.
				if (ids != null && ids.length > 0 && getBGC(ids[0]) != null) {
					for (int i = 1; i < ids.length; i++)
						if ((rbgc = getBGC(ids[i])) != null)
							offs += rbgc.getWidthDimensionInCell();
					if (offs > 0)
						offs += 1;
					float cur = getCurrentColumn();
					// A current column of -1 becomes 1 when nothing was added, or else the offset;
					// when no other control is listed, a known current column stays as it is.
					if (cur == -1)
						setCurrentColumn(null, offs == -1 ? 1 : offs);
					else if (offs >= 0)
						setCurrentColumn(null, cur + offs);
				}
				break;
			}
			case 1044:
			case 2001:
				srvid = ((ParamElementInt) pe).getValueInt();
				// Destroying is deferred to the end; 2001 also drops the child graphics at once
				// and sends the element back.
				if ((rbgc = getBGC(srvid)) != null) {
					destroyvect.add(srvid);
					if (pe.getType() == 2001) {
						rbgc.deleteChildGraphics();
						Return.add(pe);
					}
				}
				break;
			case 1050: {
				int prtid = 0, childid = 0, idx = -1;
				// The array form carries the index and the child; the pair form has no index, so
				// -1 is passed. A missing parent detaches the child.
				if (pe instanceof ParamElementIntArrayInt) {
					int[] a = ((ParamElementIntArrayInt) pe).getValueArrayInt();
					prtid = ((ParamElementIntArrayInt) pe).getValuePar1();
					idx = a[0];
					childid = a[1];
				} else if (pe instanceof ParamElementIntInt) {
					prtid = ((ParamElementIntInt) pe).getValuePar1();
					childid = ((ParamElementIntInt) pe).getValueInt();
				}
				RemoteBaseGUIControl child = getBGC(childid), prt;
				if (child != null) {
					if ((prt = getBGC(prtid)) != null)
						prt.addChildGraphics(idx, child);
					else
						child.setParentControl(null);
				}
				break;
			}
			case 1062: {
				ParamElementIntString p = (ParamElementIntString) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.refreshValue(p.getValueString());
				break;
			}
			case 1063: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null) {
					// A control still queued to show is shown before it takes focus, and a display
					// window replies with its cursor value.
					if (tmpvisiblecontrol.remove(rbgc))
						rbgc.setVisible();
					rbgc.requestFocus(getClientId(p.getValueInt()));
					if (this instanceof RemoteDisplayWindow)
						Return.add(new ParamElementInt((short) 2057, getCursorValue()));
				}
				break;
			}
			case 1064: {
				ParamElementIntArrayInt p = (ParamElementIntArrayInt) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.setElementAt(p.getValueArrayInt());
				break;
			}
			case 1065: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				if ((rbgc = getBGC(p.getValuePar1())) != null)
					rbgc.setElementAt(p.getValueInt());
				break;
			}
			case 1070: {
				ParamElementInquire q = (ParamElementInquire) pe;
				if ((rbgc = getBGC(q.getInqSrvid())) != null) {
					String res;
					// Title, value, column, line, size and lines are answered here and other codes
					// go to getProp; a control without a component answers the value and other
					// properties with an empty string.
					switch (q.getInqOp()) {
					case 1010:
						res = rbgc.getTitle();
						break;
					case 1012:
						res = rbgc.getComponent() == null ? "" : rbgc.getValue();
						break;
					case 1071:
						res = Float.toString(rbgc.getColumnPos());
						break;
					case 1072:
						res = Float.toString(rbgc.getLinePos());
						break;
					case 1073:
						res = Float.toString(rbgc.getSizes());
						break;
					case 1074:
						res = Float.toString(rbgc.getLines());
						break;
					default:
						res = rbgc.getComponent() == null ? "" : rbgc.getProp(q.getInqOp());
					}
					// A positive length shorter than the answer cuts it: length 3 turns ABCDEF
					// into ABC. An unknown control gets no reply.
					if (res != null && q.getInqLen() > 0 && q.getInqLen() < res.length())
						res = res.substring(0, q.getInqLen());
					q.setInqValue(res);
					Return.add(q);
				}
				break;
			}
			case 2002:
				// The reply list goes in, so covered controls are reported as 2035.
				addControl(((ParamElementInt) pe).getValueInt(), Return);
				break;
			// Codes 2003 to 2026 each pass one value to a window setter.
			case 2003:
				setFont(((ParamElementInt) pe).getValueInt());
				break;
			case 2004:
				setTitleBar(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2005:
				setTitle(((ParamElementString) pe).getValueString());
				break;
			case 2006:
				setTitlePosition(((ParamElementInt) pe).getValueInt());
				break;
			case 2007:
				setActiveWindow(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2008:
				toFront();
				break;
			case 2009:
				setResizable(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2010:
				setLabelOffset(((ParamElementInt) pe).getValueInt());
				break;
			case 2011:
				setWithSystemMenu(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2012:
				setMinSize(((ParamElementInt) pe).getValueInt());
				break;
			case 2013:
				setMaxSize(((ParamElementInt) pe).getValueInt());
				break;
			case 2014:
				setMinLines(((ParamElementInt) pe).getValueInt());
				break;
			case 2015:
				setMaxLines(((ParamElementInt) pe).getValueInt());
				break;
			case 2016:
				setVisible(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2017:
				setEnabled(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2018:
				setPopupArea();
				break;
			case 2019:
				setAction(((ParamElementFloat) pe).getValueFloat());
				break;
			case 2020:
				setIcon(((ParamElementInt) pe).getValueInt());
				break;
			case 2021:
				setStyle(((ParamElementInt) pe).getValueInt());
				break;
			case 2022:
				unsetStyle(((ParamElementInt) pe).getValueInt());
				break;
			case 2023:
				setBackgroundIdx(((ParamElementInt) pe).getValueInt());
				break;
			case 2024:
				setForegroundIdx(((ParamElementInt) pe).getValueInt());
				break;
			case 2025:
				setAutoResize(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2026:
				setModal(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2029: {
				float[] f = ((ParamElementArrayFloat) pe).getValueArrayFloat();
				// Only a width and height pair is applied.
				if (f != null && f.length == 2) {
					setSize(f[0], f[1]);
					if (this instanceof RemoteDisplayWindow) {
						// A display window replies with its main width left over beyond the
						// requested columns, so 800 pixels less 80 cells of 8 gives 160, followed
						// by the cell width and height.
						Return.addElement(new ParamElementFloat((short) 2029, getMainBounds().width - getCellWidth() * f[0]));
						Return.addElement(new ParamElementInt((short) 2063, getCharDim().width));
						Return.addElement(new ParamElementInt((short) 2064, getCharDim().height));
					}
				}
				break;
			}
			case 2030: {
				ParamElementWindowLocation pwl = (ParamElementWindowLocation) pe;
				paramsetLocation(pwl);
				// The screen line and column are sent back as paramsetLocation left them in the
				// element.
				Return.addElement(new ParamElementFloat((short) 2045, pwl.screenline));
				Return.addElement(new ParamElementFloat((short) 2046, pwl.screencolumn));
				break;
			}
			case 2031:
			case 2032: {
				com.veltera.gui.ParamElementWindowCell pwc = (com.veltera.gui.ParamElementWindowCell) pe;
				// The font is found or made, and its id goes back in a new font element; an
				// IOException skips only that reply.
				if (pwc.pef != null) {
					try {
						ParamElementFont peff = pwc.pef;
						RemoteFontComponentImpl rfci = getFont(peff);
						ParamElementFont cell = new ParamElementFont((short) pe.getType(), 0, peff.getName(),
								peff.getStyle(), peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), false);
						cell.setFontPeer(rfci);
						cell.setFontPeerId(rfci.getTheObjectId());
						pwc.fontid = rfci.getTheObjectId();
						Return.add(cell);
					} catch (IOException ex) {
					}
				}
				// the character cells stay one by one: the reply gives the cell size
				float rf = pe.getType() == 2031 ? getCellWidth() : getCellHeight();
				// The cell size is also stored in the element.
				pwc.cellwh = rf;
				Return.addElement(new ParamElementFloat((short) pe.getType(), rf));
				break;
			}
			case 2033:
				setCurrentLine(null, ((ParamElementFloat) pe).getValueFloat());
				break;
			case 2034:
				setCurrentColumn(null, ((ParamElementFloat) pe).getValueFloat());
				break;
			case 2037: {
				int[] a = ((ParamElementArrayInt) pe).getValueArrayInt();
				// Only a five-entry area with a mode of 0 or more is used; the erased ids are
				// destroyed at the end and also sent back.
				if (a.length == 5 && a[0] >= 0) {
					int[] erased = componentsetEraseArea(a);
					if (erased != null && erased.length > 0) {
						for (int i = 0; i < erased.length; i++)
							destroyvect.add(erased[i]);
						Return.add(new ParamElementArrayInt((short) 2037, erased));
					}
				}
				break;
			}
			case 2039: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				setLocation(p.getValuePar1(), p.getValueInt());
				break;
			}
			case 2041:
				// Same as 2023 and 2024, but with the sub-window flag set.
				setBackgroundIdx(((ParamElementInt) pe).getValueInt(), true);
				break;
			case 2042:
				setForegroundIdx(((ParamElementInt) pe).getValueInt(), true);
				break;
			case 2044: {
				int id = manageCursor(((ParamElementInt) pe).getValueInt());
				// A reply is sent only when a field holds the cursor.
				if (id != 0)
					Return.add(new ParamElementInt((short) 2044, id));
				break;
			}
			case 2047:
				srvid = ((ParamElementInt) pe).getValueInt();
				if ((rbgc = getBGC(srvid)) != null) {
					// The control puts its terminal accepts and headers on the deferred list; a
					// header group is destroyed at once.
					rbgc.removeTerminalAcceptAndHeader(destroyvect);
					if (rbgc instanceof RemoteBaseGUIHGroup)
						destroyChildBody(srvid);
				}
				break;
			case 2048:
				sendAllValue(Return);
				break;
			case 2049:
				setActiveAccept(((ParamElementIntBoolean) pe).getValueBoolean());
				// The first value carries the mouse flags.
				setMouseFlags(((ParamElementIntBoolean) pe).getValuePar1());
				break;
			case 2050:
				clearFocusOwner();
				break;
			case 2051:
				requestFocus();
				break;
			case 2052: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				// The second value names the target display window and the first the control to
				// add there; any other target is ignored.
				Object o = gf.getClient().getId(p.getValueInt());
				if (o instanceof RemoteDisplayWindow)
					((RemoteDisplayWindow) o).add(p.getValuePar1());
				break;
			}
			case 2053:
				// One value sets both palette flags.
				gf.getRemotePalette().setUserGray(((ParamElementBoolean) pe).getValueBoolean());
				gf.getRemotePalette().setUserWhite(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2054:
				gf.getRemotePalette().setUserGray(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2055:
				gf.getRemotePalette().setUserWhite(((ParamElementBoolean) pe).getValueBoolean());
				break;
			case 2056:
				// Turning the keyboard back on also sends the cursor value from a display window.
				enableKeyboard();
				if (this instanceof RemoteDisplayWindow)
					Return.add(new ParamElementInt((short) 2057, getCursorValue()));
				break;
			case 2057:
				Return.add(new ParamElementInt((short) 2057, getCursorValue()));
				break;
			case 2058:
				disableKeyboard();
				break;
			case 2061: {
				int[] ids = ((ParamElementArrayInt) pe).getValueArrayInt();
				// Every control loses its protected colouring, then only the listed controls get
				// it back.
				synchronized (childGraphics) {
					for (Enumeration e = childGraphics.elements(); e.hasMoreElements();) {
						RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) e.nextElement();
						if (ctl.getProtectedWithColor())
							ctl.setProtectedWithColor(false);
					}
				}
				for (int i = 0; ids != null && i < ids.length; i++)
					if ((rbgc = getBGC(ids[i])) != null)
						rbgc.setProtectedWithColor(true);
				break;
			}
			case 2062:
				acceptinfo = ((ParamElementInt) pe).getValueInt();
				break;
			case 2065:
				startTimer((long) ((ParamElementFloat) pe).getValueFloat());
				break;
			case 2067: {
				ParamElementIntInt p = (ParamElementIntInt) pe;
				Object o = gf.getClient().getId(p.getValueInt());
				if (o instanceof RemoteDisplayWindow)
					((RemoteDisplayWindow) o).remove(p.getValuePar1());
				break;
			}
			case 2068:
				setToolTipText(((ParamElementString) pe).getValueString());
				break;
			case 2069:
				Return.add(new ParamElementInt((short) 2057, (int) getCurrentLine() << 16 | (int) getCurrentColumn()));
				break;
			case 2071: {
				ParamElementFont peff = (ParamElementFont) pe;
				try {
					// The font is found or made, set on the window and sent back; an IOException
					// sends nothing.
					RemoteFontComponentImpl rfci = getFont(peff);
					peff.setFontPeer(rfci);
					peff.setFontPeerId(rfci.getTheObjectId());
					setFont(rfci.getTheObjectId());
					Return.add(peff);
				} catch (IOException ex) {
				}
				break;
			}
			case 3000:
				repaintTerminal(null);
				break;
			case 3001:
				// 3001 sends the cursor value before asking for the repaint.
				Return.add(new ParamElementInt((short) 2057, getCursorValue()));
				repaintTerminal(null);
				break;
			case 3002:
				resetActiveAccept();
				break;
			// Unknown types are skipped.
			default:
				break;
			}
		}
		// Deferred removals run only after every element, so later elements in the same vector can
		// still reach those controls; then queued controls are shown, and an empty reply list
		// returns null.
		destroyChild(destroyvect);
		sendVisibleControl();
		return Return.size() > 0 ? Return : null;
	}
}
