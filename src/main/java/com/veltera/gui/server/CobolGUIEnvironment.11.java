package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ArrayTable;
import com.veltera.rts.Config;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.NumericVar;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers, Finalizable {

	private CobolAcceptStack acceptStack = new CobolAcceptStack();

	public static final long bufferedwincmd = Config
			.getProperty("veltera.gui.buffered_win_cmd", 1);

	public final ArrayTable serverObjectIds = new ArrayTable();

	private int gui_exclude_events = -1;
	private String gui_event_list = null;
	/**
	 * Tells if the gui_event_list contains also the "MSG_VALIDATE" string
	 */
	private boolean eventlistcontainsMSG_VALIDATE;
	private boolean enableUI = true;
	private boolean nativename;
	private boolean debugnativename;
	private boolean colzerorm;
	private Vector windowWait = new Vector();

	public void debugsrv(final String s) {
		System.out.println("<Server> debug start -----[" + s + "]");
		for (int i = serverObjectIds.length(); i > 0; i--) {
			Object obj;
			if ((obj = serverObjectIds.getObject(i)) == null) {
				continue;
			}
			System.out.println("s[" + i + "]=" + obj);
		}
		System.out.println("<Server> debug end   -----[" + s + "]");
	}

	public static void debug(String s) {
	}

	public Vector getWindowWait() {
		return (windowWait);
	}

	public void refreshAll() {
		sendParamsToWindow();
	}

	public void refreshCurrent() {
		DisplayWindow cw = getCurrentWindow();
		if (cw != null) {
			refreshWin(cw);
		}
	}

	public void refreshWin(final DisplayWindow dw) {
		dequeueWindow(dw);
	}

	public void setInquireBuffered(final DisplayWindow dw, final boolean inqb) {
		// Pending commands are flushed while buffering is still on, before it is switched off.
		if (!inqb) {
			refreshWin(dw);
		}
		dw.setInquireBuffered(inqb);
	}

	public boolean isBufferedWindowType(final BaseGUIWindow bgw, final int type) {
		// A value of exactly 1 buffers every window type; any other value is a bit mask. For
		// example, 2 buffers only types 3 and 6, and 3 does the same because bit 1 counts only
		// when the value equals 1. Bit 16 buffers any SubWindow whatever its type.
		return ((bufferedwincmd == 1
				|| ((type == 6 || type == 3) && (bufferedwincmd & 2) == 2)
				|| (type == 5 && (bufferedwincmd & 4) == 4)
				|| (type == 2 && (bufferedwincmd & 8) == 8)
				|| (type == 7 && (bufferedwincmd & 64) == 64)
				|| (type == 8 && (bufferedwincmd & 128) == 128)
				|| (type == 9 && (bufferedwincmd & 256) == 256)
				|| (type == 10 && (bufferedwincmd & 512) == 512)
				|| (type == 11 && (bufferedwincmd & 1024) == 1024)
				|| bgw instanceof SubWindow && (bufferedwincmd & 16) == 16));
	}

	/**
	 * Returns the cursor column relative to the control
	 */
	private int getAcceptCursorValue(final BaseGUIControl bgc, int cfecurs, final ChangeFocusEvent cfe) {
		int cn = (int) bgc.getAtColumn();
		// Adds the parent subwindow's offset so the column becomes absolute. Column 10 in a
		// subwindow at column 5 gives 14, and a cursor at 20 then becomes 7, relative and 1-based.
		cn += (bgc.getParentSW() != null && bgc.getParentSW().getAtColumn() > 0) ? bgc.getParentSW().getAtColumn() - 1 : 0;
		if (cn > 0) {
			/* AT/LINE position; */
			cfecurs -= cn - 1;
		} else if (cfe != null && bgc.isTerminalEmulation()) {
			int colcursor = 0;
			// Without an AT column, the cursor is converted to pixels and back to characters
			// relative to the control's x position. The result is used only when it is positive.
			int rbgcX = (cfe.getCursor() & 0xffff);
			Dimension charDim = cfe.getWindow().getCharDim();
			if (charDim != null) {
				rbgcX *= charDim.width;
			}
			colcursor = rbgcX - bgc.getX();
			colcursor = colcursor / charDim.width;
			if (colcursor > 0) {
				cfecurs = colcursor;
			}
		}
		return (cfecurs);
	}

	@Override
	public void myFinalize() {
		destroyAll();
	}

	public boolean isExcludeEventMSG_VALIDATE() {
		boolean result = false;
		// -1 means not configured. With 1 the list names excluded events, and with 0 it names
		// included ones, so MSG_VALIDATE is excluded when it is missing from that list.
		if (this.gui_exclude_events == -1) {
			return (result);
		} else if (this.gui_exclude_events == 1) {
			result = this.eventlistcontainsMSG_VALIDATE;
		} else if (this.gui_exclude_events == 0 && this.gui_event_list != null) {
			result = !this.eventlistcontainsMSG_VALIDATE;
		}
		return (result);
	}

	public CobolAcceptStack getAS() {
		return acceptStack;
	}

	private static boolean containsExceptionValue(String v, final int exc) {
		boolean result = false;
		int min, max;
		min = -1;
		max = -1;

		try {
			StringTokenizer st = new StringTokenizer(v, "-");
			int numTok;
			// Accepts either an inclusive range "min-max", where "10-20" matches 15, or a single
			// number. Unparsable text never matches.
			if (st != null && (numTok = st.countTokens()) > 0 && numTok == 2) {
				String strmin = st.nextToken().trim();
				String strmax = st.nextToken().trim();
				if (strmin != null && strmax != null) {
					min = Integer.parseInt(strmin);
					max = Integer.parseInt(strmax);
					if (exc >= min && exc <= max) {
						result = true;
					}
				}
			} else if (v != null) {
				min = Integer.parseInt(v);
				if (exc == min) {
					result = true;
				}
			}
		} catch (NumberFormatException e) {
		}

		return result;
	}

	public static String getHotKeyProgram(final int exc) {
		final Properties p = Config.getAllProperties();
		final Enumeration e = p.propertyNames();
		String result = null;
		boolean found = false;
		while (!found && e.hasMoreElements()) {
			final String k = (String) e.nextElement();
			// The prefix is 16 characters long, and the rest of the key is the program name.
			// Property enumeration order is unspecified, so which of several matching keys wins is
			// not fixed.
			if (k.startsWith("veltera.hot_key.") && k.length() > 16) {
				final String v = (String) p.get(k);
				result = k.substring(16);
				if (v != null) {
					StringTokenizer st = new StringTokenizer(v, ",");
					int numTok;
					// A value such as "1,5-9" is tested one entry at a time. If there are no
					// tokens, the whole value is tried.
					if ((numTok = st.countTokens()) > 0) {
						for (int i = 0; !found && i < numTok; i++) {
							final String temp = st.nextToken().trim().toUpperCase();
							found = containsExceptionValue(temp, exc);
						}
					} else {
						found = containsExceptionValue(v, exc);
					}
					if (!found) {
						result = null;
					}
				}
			}
		}
		return result;
	}

	private void setCursorVar(final ICobolVar crsSN, final ICobolVar crsAccept, final int value) {
		// The value holds the line in the high 16 bits and the column in the low 16 bits. The "00"
		// prefix pads short numbers: line 5, column 12 gives "0512" for a var shorter than 6 and
		// "005012" otherwise. Larger numbers keep only their last digits.
		String l = "00" + (value >> 16);
		String c = "00" + (value & 0xffff);
		if (crsSN != null) {
			if (crsSN.length() < 6) { // 2-digit line and 2-digit column
				crsSN.set(l.substring(l.length() - 2, l.length())
						+ c.substring(c.length() - 2, c.length()));
			} else { // 3-digit line and 3-digit column
				crsSN.set(l.substring(l.length() - 3, l.length())
						+ c.substring(c.length() - 3, c.length()));
			}
		}
		if (crsAccept != null) {
			crsAccept.set(c);
		}
	}

	private void loadProtectedWithColorFields(final DisplayWindow dw, final BaseGUIControl bgc,
			final ICobolVar crs, final ParamVector param) {
		final Vector of = new Vector();
		dw.getIsProtectedFieldWithColorValue(bgc, of);
		int winfo = 0;
		if (dw.hasEventProc()) {
			winfo = 1;
		}
		if (crs != null) {
			winfo |= 0x100;
		}
		// Bit 0 marks an event procedure and bit 8 a cursor variable. The element is sent only if
		// one of them is set.
		if (winfo > 0) {
			param.add(new ParamElementInt((short) 2062, winfo));
		}
		int[] protwithcolor = null;
		if (of.size() > 0) {
			protwithcolor = new int[of.size()];
			final Enumeration e = of.elements();
			int i = 0;
			BaseGUIControl bgcof = null;
			while (e.hasMoreElements()) {
				bgcof = (BaseGUIControl) e.nextElement();
				protwithcolor[i] = bgcof.getControlPeerServerId();
				i++;
			}
		} else {
			// An empty result is sent as a single -1, so the array is never empty.
			protwithcolor = new int[1];
			protwithcolor[0] = -1;
		}
		param.add(new ParamElementArrayInt((short) 2061, protwithcolor));
	}

	private static boolean checkIfDestroyed(final DisplayWindow wnd, final BaseGUIControl acceptbgc) {
		boolean result = false;
		final ArrayList al = wnd.getCurrChildsActiveAccept();
		if (al != null) {
			BaseGUIControl bgc = null;
			for (int i = 0; !result && i < al.size(); i++) {
				bgc = (BaseGUIControl) al.get(i);
				if (bgc != null) {
					result = bgc.isDestroyed();
				}
			}
		}

		return result;
	}

	private static void reloadAcceptIfDestroyed(final ICobolVar ks, final ICobolVar sC, final ICobolVar eS,
			final DisplayWindow wnd, final BaseGUIControl acceptbgc) {
		synchronized (wnd) {
			final ParamVector paramCSWindow = wnd.getParamCSWindow();
			final int size = paramCSWindow.size();
			final boolean saveactivea = acceptbgc.getActiveAccept();
			// The active-accept flag is cleared for the re-run and restored afterwards.
			acceptbgc.intsetActiveAccept(false);
			wnd.accept(acceptbgc, paramCSWindow, ks, sC, eS, null);
			// Growth of the vector shows that accept added commands. Only then are they terminated
			// and enqueued.
			if (size < paramCSWindow.size()) {
				paramCSWindow.add(new ParamVElement((short) 3001));
				if (wnd.getFirstControl() != null && wnd.getFirstControl().isDestroyed()) {
					boolean[] allProtected = new boolean[2];
					allProtected[0] = false;
					allProtected[1] = false;
					wnd.setFirstControl(sC, acceptbgc, allProtected);
				}
				wnd.enqueueParams(paramCSWindow);
			}
			acceptbgc.intsetActiveAccept(saveactivea);
		}
	}

	public int getActiveWindowHandleOfThread(final NumericVar cv) {
		return (getActiveWindowHandleOfThread((INumericVar) cv));
	}

	public int getActiveWindowHandleOfThread(final INumericVar cv) {
		int result = 0;
		Monitor m = null;
		// Returns 0 unless the var holds a Monitor whose active window is a live DisplayWindow.
		if (cv == null || !(cv instanceof IObjectVar) || cv.getOId() == null
				|| !(cv.getOId() instanceof Monitor)) {
			return (result);
		}
		m = (Monitor) cv.getOId();
		if (m != null) {
			ThreadDependentData mytdd = null;
			mytdd = (ThreadDependentData) m.CGEObject;
			if (mytdd != null && mytdd._activeWindow != null
					&& mytdd._activeWindow instanceof DisplayWindow && !mytdd._activeWindow.isDestroyed()) {
				result = UserHandles.ssetId(mytdd._activeWindow);
			}
		}
		return (result);
	}

	private static int acceptsActive = 0;

	/**
	 * This counter is shared by all instances. An unmatched decrement is logged with a stack trace
	 * instead of going negative.
	 */
	public synchronized static void setAcceptActive(final boolean bActive) {
		if (bActive) {
			acceptsActive++;
		} else {
			if (acceptsActive > 0) {// to avoid negative values
				acceptsActive--;
			} else {
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				new Exception().printStackTrace(printWriter);
				Logger guiLog = null;
				if (guiLog == null) {
					guiLog = LoggerFactory.get(512);
				}
				guiLog.info("Accept finished, but no accepts active: acceptsActive value ["
						+ acceptsActive + "] stackTrace [" + result.toString() + "]");
			}
		}
	}

	public synchronized static boolean isAcceptActive() {
		return acceptsActive > 0;
	}

	public synchronized static void resetAcceptsActive() {
		acceptsActive = 0;
	}

	public void disableUI() {
		this.enableUI = false;
	}

	public void enableUI() {
		this.enableUI = true;
	}

	public boolean isEnabledUI() {
		return enableUI;
	}

	public boolean getNativeName() {
		return (nativename || this.debugnativename);
	}

	public boolean getDebugNativeName() {
		return (this.debugnativename);
	}

	public boolean getColZeroRm() {
		return (this.colzerorm);
	}
}
