/*
 * Creates the windows, sub windows, toolbars and controls of a COBOL-style GUI, and reads or
 * writes text at screen positions of the current window. All state lives in one instance per
 * runtime context, fetched through get(): the shared GUI environment, a control id counter, the
 * quit mode, the numeric-justify flag, the last mouse status, the print-preview image and a buffer
 * of pending property records. Factory methods give each new object the environment that
 * getGUIEnviroment created, and when that environment exists with its UI disabled they return a
 * null window or control instead. Configuration changes reach propertyChange, which turns most
 * recognised keys into typed records in the buffer. flushProperties sends the buffer to the
 * GuiFactory in one call and runs before every non-STANDARD window is created, while
 * getFlushProperties hands the buffer to its caller instead.
 */
package com.veltera.gui.server;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.CsProperty;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.LinkedList;

public class ScrFactory implements PropertyChangeListener,
		Finalizable {
	/**
	 * Shared GUI environment, null until getGUIEnviroment creates it; factories read it on every
	 * call and skip the disabled-UI check while it is still null.
	 */
	CobolGUIEnvironment enviromCbl = null;

	/**
	 * Written and read only through the static setLastMouseStatus and getLastMouseStatus; the most
	 * recent caller's value replaces the previous one.
	 */
	private MouseInfo lastMouseStatus;

	// Id assigned to the created controls
	int controlId = 1;

	/**
	 * Last value given to setQuitMode; getGUIDisplayWindow applies it to each DisplayWindow it
	 * builds, while setQuitMode itself updates the windows already listed in the environment.
	 */
	private int quitModeValue = 0;

	/**
	 * Set by setJustifyNumFields or by the justify_num_fields configuration keys, which accept any
	 * value Config.isTrue recognises.
	 */
	private boolean justifyNumFields;

	/**
	 * Record type tag that modifyKey writes in front of keyboard entries in the property buffer.
	 */
	public static final String MODIFY_KEY = "K";

	/**
	 * Pending property records, or null when nothing is queued; access is guarded by this
	 * instance's monitor, since setProperties is synchronized and both flush methods lock the same
	 * instance.
	 */
	private StringBuffer keysCache;

	/**
	 * Image owned by this instance; it is destroyed before being replaced and again in finalize.
	 */
	private FileImage printPreviewImage;

	public ScrFactory() {
		Config.addPropertyChangeListener(this);
	}

	/**
	 * One instance per VelteraSystem context, created on first use. Each constructed instance
	 * registers itself for configuration changes.
	 */
	private static ScrFactory get() {
		ScrFactory Return = (ScrFactory) VelteraSystem.get(ScrFactory.class);
		if (Return == null) {
			// The assignment inside the call both stores the new instance in the context and makes
			// it the value returned below.
			VelteraSystem.set(ScrFactory.class, Return = new ScrFactory());
		}
		return Return;
	}

	/**
	 * Creates the environment on the first call and returns that same object on every later call,
	 * whatever the flag.
	 */
	public static CobolGUIEnvironment getGUIEnviroment(boolean hss) {
		ScrFactory sf = get();
		if (sf.enviromCbl == null)
			sf.enviromCbl = new CobolGUIEnvironment();
		return sf.enviromCbl;
	}

	public static CobolGUIEnvironment getGUIEnviroment() {
		return getGUIEnviroment(true);
	}

	/**
	 * A new message box is built on each call around the current environment, which is still null
	 * if getGUIEnviroment has not run yet.
	 */
	public static DisplayMessageBox getGUIMessageBox() {
		return new DisplayMessageBox(get().enviromCbl);
	}

	/*************************************************************************
	 ** setQuitMode() ** ** set the quit mode for every Cobol Window **
	 ************************************************************************/
	public static void setQuitMode(int value) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null) {
			LinkedList windowList = sf.enviromCbl.getWindowList();
			// The window list is copied into an array first, so the loop walks a snapshot rather
			// than the live LinkedList while each window's quit mode is changed.
			DisplayWindow[] ws = new DisplayWindow[windowList.size()];
			windowList.toArray(ws);
			for (int i = 0; i < ws.length; i++) {
				ws[i].setQuitMode(value);
			}
		}
		// Stored even when no environment exists yet, so windows created later still take this
		// value.
		sf.quitModeValue = value;
	}

	/*************************************************************************
	 ** getGUIDisplayWindow() ** ** return an instance of the ** class
	 * DisplayWindow ** **
	 ************************************************************************/
	public static BaseGUIWindow getGUIDisplayWindow(
		final BaseGUIWindow parentW,
		String type) {
		// The window kind is chosen by type: STANDARD or INITIAL reuse an existing main window,
		// DOCKABLE and MDI-CHILD need a suitable parent, and every other request builds a new
		// DisplayWindow.
		ScrFactory sf = get();
		CobolGUIEnvironment env = sf.enviromCbl;
		if (sf.enviromCbl != null && !env.isEnabledUI())
			return NullWindow.getInstance();
		BaseGUIWindow Return;
		// Callers that synchronize on the same environment cannot interleave between the
		// main-window search and the creation of a new window.
		synchronized (env) {
			// When a main window exists, a STANDARD or INITIAL request makes it visible if needed
			// and redisplays it instead of opening a second one.
			if (("STANDARD".equals(type) || "INITIAL".equals(type))
				&& (Return = env.searchMainWindow()) != null) {
				if (!Return.visible)
					Return.setVisible(true);
				((DisplayWindow) Return).display();
				// The caller receives a fresh NullWindow, not the main window and not the shared
				// getInstance placeholder.
				Return = new NullWindow();
			} else if (
				"DOCKABLE".equals(type)
					&& (!(parentW instanceof DisplayWindow) || !((DisplayWindow) parentW)
						.isDocking())) {
				// A DOCKABLE window needs a DisplayWindow parent whose isDocking is true;
				// otherwise an invalid-handle error names the type and the parent title (empty for
				// no parent), and if that call returns, the shared NullWindow is used.
				Factory.throwInvalidHandle(": " + type + "->" + (parentW != null ? parentW.title : ""));
				Return = NullWindow.getInstance();
			} else if (
				"MDI-CHILD".equals(type)
					&& (!(parentW instanceof DisplayWindow) || !((DisplayWindow) parentW)
						.isMDIParent())) {
				// Same rule for MDI-CHILD, whose parent must be a DisplayWindow reporting
				// isMDIParent.
				Factory.throwInvalidHandle(": " + type + "->" + (parentW != null ? parentW.title : ""));
				Return = NullWindow.getInstance();
			} else {
				// Settings buffered by propertyChange are delivered to the GuiFactory before any
				// non-STANDARD window is built; STANDARD windows skip the flush.
				if (!"STANDARD".equals(type))
					flushProperties();
				Return = new DisplayWindow(env, parentW, type);
				((DisplayWindow) Return).setQuitMode(sf.quitModeValue);
				// A NOTIFICATION window gets a helper thread that blocks on the window's
				// notification lock and, once released, destroys the window and then its own
				// runtime environment.
				if ("NOTIFICATION".equals(type)) {
					final DisplayWindow notification = (DisplayWindow) Return;
					Thread th = new Thread() {
						public void run() {
							synchronized (notification.getNotificationLock()) {
								try {
									// An interrupt also ends the wait, and the exception is
									// dropped, so the window is destroyed whether the lock was
									// notified or the thread was interrupted.
									notification.getNotificationLock().wait();
								} catch (InterruptedException ie) {
								}
							}
							notification.destroy();
							VelteraSystem.destroyEnv(Thread.currentThread());
						}
					};
					// duplicateEnv is called for the thread before it starts, and run ends with
					// destroyEnv on that same thread, so the two calls pair up.
					VelteraSystem.duplicateEnv(th);
					th.start();
				}
			}
		}
		return Return;
	}

	public static BaseGUIWindow getGUIDisplayWindow(
		String type,
		CobolVar parentW) {
		return getGUIDisplayWindow(type, (ICobolVar) parentW);
	}

	public static BaseGUIWindow getGUIDisplayWindow(
		String type,
		ICobolVar parentW) {
		// The parent is resolved from an object variable: a BaseGUIWindow object becomes the
		// parent, an object variable holding nothing marks an empty handle, and any other variable
		// leaves the result null.
		ScrFactory sf = get();
		CobolGUIEnvironment env = sf.enviromCbl;
		if (sf.enviromCbl != null && !env.isEnabledUI())
			return NullWindow.getInstance();
		BaseGUIWindow Return = null;
		boolean ishandle = false;
		if (parentW instanceof IObjectVar) {
			if (parentW.getOId() != null) {
				if (parentW.getOId() instanceof BaseGUIWindow) {
					Return = getGUIDisplayWindow(
						(BaseGUIWindow) parentW.getOId(),
						type);
				}
			} else {
				// An empty object reference is treated as "no parent" rather than as a lookup
				// failure for the window itself.
				ishandle = true;
			}
		}

		// Every failed resolution raises an invalid-handle error naming the variable; if that call
		// returns, an empty handle falls back to a parentless window of the requested type and all
		// other cases get the shared NullWindow.
		if (Return == null) {
			Factory.throwInvalidHandle(parentW != null ? parentW.getName()
				: "");
			if (ishandle)
				Return = getGUIDisplayWindow(type);
			if (Return != null)
				return Return;
			return NullWindow.getInstance();
		}
		return Return;
	}

	public static BaseGUIWindow getGUIDisplayWindow(String type) {
		return getGUIDisplayWindow((BaseGUIWindow) null, type);
	}

	/**
	 * The handle's integer value is looked up in UserHandles and cast to DisplayWindow, so a
	 * handle naming any other kind of object ends in a ClassCastException before the sub window is
	 * built.
	 */
	public static BaseGUIWindow getGUISubWindow(ICobolVar uponHndl) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullWindow.getInstance();

		DisplayWindow upon = (DisplayWindow) UserHandles.getId(uponHndl.toint());
		return new SubWindow(get().enviromCbl, upon);
	}

	public static BaseGUIWindow getGUISubWindow() {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullWindow.getInstance();
		// Sub window with no owning DisplayWindow.
		return new SubWindow(get().enviromCbl, (DisplayWindow) null);
	}

	public static BaseGUIWindow getGUIDisplayToolBar(BaseGUIWindow parentW) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullWindow.getInstance();
		return new DisplayToolBar(get().enviromCbl, parentW);
	}

	public static BaseGUIWindow getGUIDisplayToolBar(CobolVar parentW) {
		return getGUIDisplayToolBar((ICobolVar) parentW);
	}

	/**
	 * Only a variable holding a BaseGUIWindow object yields a toolbar; any other object, or none,
	 * returns null rather than the NullWindow used for a disabled UI.
	 */
	public static BaseGUIWindow getGUIDisplayToolBar(ICobolVar parentW) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullWindow.getInstance();
		BaseGUIWindow Return = null;
		Object obj = parentW.getOId();
		if (obj instanceof BaseGUIWindow)
			Return = getGUIDisplayToolBar((BaseGUIWindow) obj);
		return Return;
	}

	public static BaseGUIWindow getGUIDisplayToolBar() {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullWindow.getInstance();
		// Toolbar with no parent window.
		return new DisplayToolBar(
			get().enviromCbl,
			(DisplayWindow)null);
	}

	/*************************************************************************
	 ** getGUIBitmap() ** ** return an instance of the ** class
	 * CobolGUIBitmap ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIBitmap(
		String name,
		BaseGUIControl parentS) {
		// Each control factory follows this shape: disabled UI gives the shared NullControl,
		// otherwise the control is built with no bound variable and the current environment, then
		// attached to the given parent, which may be null.
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIBitmap(
			name,
			(ICobolVar) null,
			get().enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	/*************************************************************************
	 ** getGUIFrame() ** ** return an instance of the ** class
	 * CobolGUIFrame ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIFrame(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIFrame(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	/*************************************************************************
	 ** getGUILabel() ** ** return an instance of the ** class
	 * CobolGUILabel ** **
	 ************************************************************************/
	public static BaseGUIControl getGUILabel(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUILabel(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getGUILabel(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUILabel(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUILabel(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUILabel(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		return Return;
	}

	/*************************************************************************
	 ** getGUIEntryField() ** ** return an instance of the ** class
	 * CobolGUIEntryField ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIEntryField(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIEntryField(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		// Takes the next control id and advances the counter; with controlId at 4 this field gets
		// 4 and the next id-taking control gets 5.
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIEntryField(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIEntryField(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIEntryField(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIEntryField(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		// Unlike some picture overloads, this one still takes a control id, after the picture is
		// applied.
		Return.setId(sf.controlId++);
		return Return;
	}

	/*************************************************************************
	 ** getGUIPushButton()
	 ** 
	 ** return an instance of the
	 ** class CobolGUIPushButton
	 ** 
	 **
	 ************************************************************************/
	public static BaseGUIControl getGUIPushButton(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIPushButton(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		// Push buttons created without a picture variable draw a control id.
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIPushButton(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIPushButton(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIPushButton(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIPushButton(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		// This picture overload assigns no control id, so controlId is left where it was.
		return Return;
	}

	/*************************************************************************
	 ** getGUICheckBox() ** ** return an instance of the ** class
	 * CobolGUICheckBox ** **
	 ************************************************************************/
	public static BaseGUIControl getGUICheckBox(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUICheckBox(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		// Check boxes and radio buttons both draw from the same counter as entry fields and
		// buttons.
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIRadioButton(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIRadioButton(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIComboBox(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIComboBox(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIComboBox(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIComboBox(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIComboBox(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIComboBox(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		// No control id here, unlike the two-argument combo box factory.
		return Return;
	}

	/*************************************************************************
	 ** getGUIRibbon() ** ** return an instance of the ** class
	 * CobolGUIRibbon ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIRibbon(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIRibbon(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		// Ribbons, tabs, grids, scroll bars, tree views and list boxes without a picture also
		// advance the shared control id.
		Return.setId(sf.controlId++);
		return Return;
	}

	/*************************************************************************
	 ** getGUITab() ** ** return an instance of the ** class
	 * CobolGUITab ** **
	 ************************************************************************/
	public static BaseGUIControl getGUITab(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUITab(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	/*************************************************************************
	 ** getGUIGrid() ** ** return an instance of the ** class
	 * CobolGUIGrid ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIGrid(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIGrid(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIStatusBar(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIStatusBar(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		// Status bars, sliders, date entries, Java beans, bars, web browsers, frames, labels and
		// bitmaps receive no control id.
		return Return;
	}

	/*************************************************************************
	 ** getGUIScrollBar() ** ** return an instance of the ** class
	 * CobolGUIScrollBar ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIScrollBar(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIScrollBar(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIScrollBar(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIScrollBar(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIScrollBar(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIScrollBar(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		// The id is taken before the picture is applied; both scroll bar factories advance the
		// counter.
		Return.setId(sf.controlId++);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		return Return;
	}

	public static BaseGUIControl getGUISlider(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUISlider(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getGUIDateEntry(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIDateEntry(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getGUIJavaBean(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIJavaBean(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	/*************************************************************************
	 ** getGUITreeView() ** ** return an instance of the ** class
	 * CobolGUITreeView ** **
	 ************************************************************************/
	public static BaseGUIControl getGUITreeView(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUITreeView(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIListBox(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIListBox(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		Return.setId(sf.controlId++);
		return Return;
	}

	public static BaseGUIControl getGUIListBox(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIListBox(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIListBox(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIListBox(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		// No control id here, unlike the two-argument list box factory.
		return Return;
	}

	/*************************************************************************
	 ** getGUIBar() ** ** return an instance of the ** class CobolGUIBar
	 * ** **
	 ************************************************************************/
	public static BaseGUIControl getGUIBar(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIBar(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getGUIWebBrowser(
		String name,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIWebBrowser(
			name,
			null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getGUIWebBrowser(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIWebBrowser(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIWebBrowser(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUIWebBrowser(
			name,
			null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (pictureCV != null && pictureCV.getLength() > 0)
			Return.setCobolComponentPicture(pictureCV);
		return Return;
	}

	/*************************************************************************
	 ** getGUITerminalAccept() ** ** return an instance of the ** class
	 * CobolGUITerminalAccept**
	 ************************************************************************/
	public static BaseGUIControl getGUITerminalAccept(CobolVar cv) {
		return getGUITerminalAccept((ICobolVar) cv);
	}

	/**
	 * Builds a terminal accept bound to cv: named after the variable, using it as its picture
	 * source, with auto-advancing line and a NO_TABLE binding.
	 */
	public static BaseGUIControl getGUITerminalAccept(ICobolVar cv) {
		BaseGUIControl Return =
			iniGUITerminalAccept(cv.getName(), (BaseGUIControl) null, cv);
		Return.setAutoAdvancingLine();
		Return.setUsing(cv, "NO_TABLE");
		// iniGUITerminalAccept returns the shared NullControl when the UI is disabled, so the
		// original variable is recorded only on a real CobolGUITerminalAccept.
		if (Return instanceof CobolGUITerminalAccept)
			((CobolGUITerminalAccept) Return).setOriginalCV(cv);
		return Return;
	}

	public static BaseGUIControl getGUITerminalAccept(
		String name,
		CobolVar screenAttrVar) {
		return getGUITerminalAccept(name, (ICobolVar) screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalAccept(
		String name,
		ICobolVar screenAttrVar) {
		// This named form neither binds a variable nor marks the control for update.
		return iniGUITerminalAccept(
			name,
			(BaseGUIControl) null,
			screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalAccept(
		String name,
		BaseGUIControl parentS,
		CobolVar screenAttrVar) {
		return getGUITerminalAccept(name, parentS, (ICobolVar) screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalAccept(
		String name,
		BaseGUIControl parentS,
		ICobolVar screenAttrVar) {
		// Only this overload, the one that takes a parent argument, calls setUpdate(true) on the
		// new accept control.
		BaseGUIControl Return = iniGUITerminalAccept(name, parentS, screenAttrVar);
		Return.setUpdate(true);
		return Return;
	}

	/**
	 * Shared by every terminal accept factory: the control is marked TEMPORARY and always draws a
	 * control id, even when no picture variable is given.
	 */
	private static BaseGUIControl iniGUITerminalAccept(
		String name,
		BaseGUIControl parentS,
		ICobolVar screenAttrVar) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUITerminalAccept(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (screenAttrVar != null && screenAttrVar.getLength() > 0) {
			Return.setCobolComponentPicture(screenAttrVar);
		}
		Return.setStyle("TEMPORARY");
		Return.setId(sf.controlId++);
		return Return;
	}

	/*************************************************************************
	 ** getGUITerminalDisplay() ** ** return an instance of the ** class
	 * CobolGUITerminalDisplay**
	 ************************************************************************/
	public static BaseGUIControl getGUITerminalDisplay(Object o) {
		// The object's text is passed through Factory.getStrLiteral and then dispatched to the
		// overload that matches the resulting type.
		return getGUITerminalDisplay(Factory.getStrLiteral(o.toString()));
	}

	public static BaseGUIControl getGUITerminalDisplay(CobolVar cv) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		return getGUITerminalDisplay((ICobolVar) cv);
	}

	public static BaseGUIControl getGUITerminalDisplay(ICobolVar cv) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = getGUITerminalDisplay(cv, (BaseGUIControl) null);
		// Only the single-variable form sets auto-advancing line; the two-argument form leaves it
		// off.
		Return.setAutoAdvancingLine();
		return Return;
	}

	public static BaseGUIControl getGUITerminalDisplay(
		CobolVar cv,
		BaseGUIControl parentS) {
		return getGUITerminalDisplay((ICobolVar) cv, parentS);
	}

	public static BaseGUIControl getGUITerminalDisplay(
		ICobolVar cv,
		BaseGUIControl parentS) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return;
		// With a variable, the control is named after it, bound with NO_TABLE and sized from
		// videoLen of that variable; with null it is named OMITTED and gets no binding or size.
		if (cv != null) {
			Return = getGUITerminalDisplay(cv.getName(), parentS, cv);
			Return.setUsing(cv, "NO_TABLE");
			BaseGUIControl control = Return;
			Return.setSizes(control.videoLen(cv));
		} else {
			Return = getGUITerminalDisplay("OMITTED", parentS, (ICobolVar) null);
		}
		return Return;
	}

	public static BaseGUIControl getGUITerminalDisplay(
		String name,
		BaseGUIControl parentS) {
		return getGUITerminalDisplay(name, parentS, (ICobolVar) null);
	}

	public static BaseGUIControl getGUITerminalDisplay(
		String name,
		CobolVar screenAttrVar) {
		return getGUITerminalDisplay(name, (ICobolVar) screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalDisplay(
		String name,
		ICobolVar screenAttrVar) {
		return getGUITerminalDisplay(name, (BaseGUIControl) null, screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalDisplay(
		String name,
		BaseGUIControl parentS,
		CobolVar screenAttrVar) {
		return getGUITerminalDisplay(name, parentS, (ICobolVar) screenAttrVar);
	}

	public static BaseGUIControl getGUITerminalDisplay(
		String name,
		BaseGUIControl parentS,
		ICobolVar screenAttrVar) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		BaseGUIControl Return = new CobolGUITerminalDisplay(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		if (screenAttrVar != null && screenAttrVar.getLength() > 0) {
			Return.setCobolComponentPicture(screenAttrVar);
		}
		// Terminal displays are marked TEMPORARY like accepts, but take no control id.
		Return.setStyle("TEMPORARY");
		return Return;
	}

	/*************************************************************************
	 ** getGUIControl() ** ** return an instance of the ** class
	 * CobolGUIControl** **
	 ************************************************************************/
	public static BaseGUIControl getGUIControl(String name, CobolVar pictureCV) {
		return getGUIControl(name, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIControl(String name, ICobolVar pictureCV) {
		return getGUIControl(name, (BaseGUIControl) null, pictureCV);
	}

	public static BaseGUIControl getGUIControl(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getGUIControl(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getGUIControl(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		// A generic control is built with only a name, environment and parent; no control id is
		// assigned.
		BaseGUIControl Return = new CobolGUIControl(
			name,
			(ICobolVar) null,
			sf.enviromCbl);
		Return.setParentControl(parentS);
		return Return;
	}

	public static BaseGUIControl getControl(String name, CobolVar pictureCV) {
		return getControl(name, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getControl(String name, ICobolVar pictureCV) {
		// This parentless overload goes straight to getGUIControl and does not reset the id
		// counter.
		return getGUIControl(name, pictureCV);
	}

	public static BaseGUIControl getControl(
		String name,
		BaseGUIControl parentS,
		CobolVar pictureCV) {
		return getControl(name, parentS, (ICobolVar) pictureCV);
	}

	public static BaseGUIControl getControl(
		String name,
		BaseGUIControl parentS,
		ICobolVar pictureCV) {
		ScrFactory sf = get();
		if (sf.enviromCbl != null && !sf.enviromCbl.isEnabledUI())
			return NullControl.getInstance();
		// A request without a parent starts a new numbering: after this, the next control that
		// takes an id gets 1, the one after it 2, and so on.
		if (parentS == null)
			sf.controlId = 1;
		return getGUIControl(name, parentS, pictureCV);
	}

	public static void acceptFromScreen(
		CobolGUIEnvironment env,
		ICobolVar screenLoc,
		int size,
		ICobolVar dest) {
		int line, col;
		int len = screenLoc.getLength();
		if (len == 4) {
			line = screenLoc.toint() / 100;
			col = screenLoc.toint() % 100;
		} else if (len == 6) {
			line = screenLoc.toint() / 1000;
			col = screenLoc.toint() % 1000;
		} else {
			line = col = 0;
		}
		acceptFromScreen(env, line, col, size, dest);
	}

	public static void acceptFromScreen(
		CobolGUIEnvironment env,
		int begin_line,
		int begin_col,
		int size,
		ICobolVar dest) {
		acceptFromScreen(env, begin_line, begin_col, size, dest, null);
	}

	public static void acceptFromScreen(
		CobolGUIEnvironment env,
		int begin_line,
		int begin_col,
		int size,
		ICobolVar dest,
		ICobolVar attr) {
		// Reads the current window's container; positions given by the caller are relative to the
		// current sub window, if one is active.
		DisplayWindow currWindow = env.getCurrentWindow();
		RemoteContainer rc = currWindow.getComponent();
		SubWindow sw = currWindow.getCurrentSW();
		if (sw != null) {
			// We are inside a sub window
			// Add the at line and at column position to the new begin line and
			// column
			if (sw.getAtLine() > 0) {
				begin_line += sw.getAtLine() - 1;
			}
			if (sw.getAtColumn() > 0) {
				begin_col += sw.getAtColumn() - 1;
			}
		}
		// The environment refreshes the window before the container is read.
		env.refreshWin(currWindow);
		try {
			// An IOException from either read sets dest to an empty string, even when the first
			// read had already filled it; attr is left untouched if the failure came before its
			// own read.
			dest.set(rc.acceptFromScreen(begin_line, begin_col, size));
			if (attr != null)
				attr.set(rc.attrFromScreen(begin_line, begin_col, size));
		} catch (IOException e) {
			/* Expected */
			dest.set("");
		}
	}

	/**
	 * Writes size positions of character and attribute text at a location relative to the current
	 * sub window, using the same 1-based offset rule as acceptFromScreen.
	 */
	public static void writeToScreen(
		CobolGUIEnvironment env,
		int begin_line,
		int begin_col,
		int size,
		ICobolVar chr,
		ICobolVar attr) {
		DisplayWindow currWindow = env.getCurrentWindow();
		RemoteContainer rc = currWindow.getComponent();
		SubWindow sw = currWindow.getCurrentSW();
		if (sw != null) {
			// We are inside a sub window
			// Add the at line and at column position to the new begin line and
			// column
			if (sw.getAtLine() > 0) {
				begin_line += sw.getAtLine() - 1;
			}
			if (sw.getAtColumn() > 0) {
				begin_col += sw.getAtColumn() - 1;
			}
		}
		env.refreshWin(currWindow);
		try {
			// Both chr and attr are dereferenced through toString, so neither may be null here,
			// unlike the optional attr of acceptFromScreen; an IOException is dropped and nothing
			// is written.
			rc.writeToScreen(
				begin_line,
				begin_col,
				size,
				chr.toString(),
				attr.toString());
		} catch (IOException e) { /* Expected */ }
	}

	public static PicX acceptFromScreen(
		CobolGUIEnvironment env,
		CobolVar screenLoc,
		int size) {
		int line, col;
		int len = screenLoc.getLength();
		// The location text is split into halves instead of divided: for length 4 the line is
		// characters 1-2 and the column 3-4, for length 6 characters 1-3 and 4-6.
		if (len == 4 || len == 6) {
			try {
				line = screenLoc.sub(1, len / 2).toint();
				col = screenLoc.sub(len / 2 + 1).toint();
			} catch (NumberFormatException e) {
				// If either half is not numeric, both line and column become 0, the same position
				// used for any other length.
				line = col = 0;
				return acceptFromScreen(env, line, col, size);
			}
			return acceptFromScreen(env, line, col, size);
		}
		return acceptFromScreen(env, 0, 0, size);

	}

	public static PicX acceptFromScreen(
		CobolGUIEnvironment env,
		int begin_line,
		int begin_col,
		int size) {
		// This form applies no sub-window offset and no refresh; the text read, or an empty string
		// on IOException, is returned in a new PicX.
		DisplayWindow currWindow = env.getCurrentWindow();
		RemoteContainer rc = currWindow.getComponent();
		String Return;
		try {
			Return = rc.acceptFromScreen(begin_line, begin_col, size);
		} catch (IOException e) {
			/* Expected */
			Return = "";
		}
		return new PicX(Return);
	}

	public static boolean getJustifyNumFields() {
		return get().justifyNumFields;
	}

	public static void setJustifyNumFields(boolean b) {
		get().justifyNumFields = b;
	}

	public static Object acceptFromStandardObject(CobolVar objectName) {
		return acceptFromStandardObject((ICobolVar) objectName);
	}

	/**
	 * For example, a COBOL name LARGE_FONT is looked up as LARGE-FONT, first as a layout and then
	 * as a font.
	 */
	public static Object acceptFromStandardObject(ICobolVar objectName) {
		// Dashes are changed to underscore in a valid cobol name
		// we have to bring them back to dashes in order to have
		// valid names (font and layout names have dashes inside)
		String nameObj = objectName.toString().trim().replace('_', '-');
		
		// look the object up among the layouts first, then among the fonts
		Object Return;
		if ((Return = LayoutCmp.getLayout(nameObj)) != null)
			return Return;
		return FontCmp.getFontIfExists(nameObj);
	}

	public static void setLastMouseStatus(MouseInfo lms) {
		ScrFactory sf = get();
		sf.lastMouseStatus = lms;
	}

	public static MouseInfo getLastMouseStatus() {
		return get().lastMouseStatus;
	}

	/**
	 * The configuration prefix is stripped and each recognised setting, with or without a gui.
	 * prefix, is mapped onto a field, the quit mode or a buffered record; keys that match no
	 * branch are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String key = evt.getPropertyName();
		String value = evt.getNewValue().toString();
		String prefix = Config.getPrefix();
		try {
			// The first prefix.length() characters are dropped without being compared, so with a
			// 5-character prefix a key ending in gui.quit_mode yields skey gui.quit_mode.
			String skey = key.substring(prefix.length(), key.length());
			GuiFactory gf = ScreenUtility.getGuiFactory();
			if (skey.equals("gui.quit_mode")) {
				// Quit mode updates existing windows at once; a non-numeric value makes parseInt
				// throw NumberFormatException, which the IOException handler below does not catch.
				setQuitMode(Integer.parseInt(value));
			} else if (skey.equals("quit_mode")) {
				setQuitMode(Integer.parseInt(value));
			} else if (skey.equals("gui.justify_num_fields")) {
					justifyNumFields = Config.isTrue(value);
			} else if (skey.equals("justify_num_fields")) {
				justifyNumFields = Config.isTrue(value);
			} else if (skey.equals("gui.hints_on")) {
				setHintsOn(value);
			} else if (skey.equals("hints_on")) {
				setHintsOn(value);
			} else if (skey.equals("gui.hints_off")) {
				setHintsOff(value);
			} else if (skey.equals("hints_off")) {
				setHintsOff(value);
			} else if (skey.equals("gui.fields_unboxed")) {
				setFieldsUnboxed(value);
			} else if (skey.equals("fields_unboxed")) {
				setFieldsUnboxed(value);
			} else if (skey.equals("gui.lightweightpopup")) {
				setDefaultLightWeightPopupEnabled(value);
			} else if (skey.equals("lightweightpopup")) {
				setDefaultLightWeightPopupEnabled(value);
			} else if (skey.equals("gui.column_separation")) {
				setColumnSeparation(value);
			} else if (skey.equals("column_separation")) {
				setColumnSeparation(value);
			} else if (CsProperty.is(key)) {
				setProperty(key, value);
			} else if (skey.startsWith("key.") && key.length() > 12) {
				modifyKey(key.substring(12), value);
			} else if ((skey.startsWith("keyboard.") || skey.startsWith("terminal.kbd_case")) && key.length() > 17) {
				modifyKey(key.substring(17), value);
			} else if (skey.startsWith("gui.kbd_case") && key.length() > 12) {
				// gui.kbd_case and kbd_auto_return keep the whole stripped key as the keyboard
				// record name.
				modifyKey(skey, value);
			} else if (skey.startsWith("message.") && key.length() > 16) {
				modifyMessage(key.substring(16), value);
			} else if (skey.startsWith("print.preview.icon") && key.length() > 16) {
				// The value is taken as an image path and loaded immediately, replacing any
				// earlier preview image.
				setPrintPreviewImage(value, gf);
			} else if (skey.equals("gui.icon")) {
				// Either icon key queues the same fixed record; the configured value is not passed
				// on.
				setDefaultIcon(false);
			} else if (skey.equals("icon")) {
				setDefaultIcon(false);
			} else if (skey.equals("kbd_auto_return")) {
				modifyKey(skey, value);
			}
		} catch (IOException e) {
			// IOExceptions raised in the block, such as from loading the preview image, go to
			// ScreenUtility's handler instead of the caller.
			ScreenUtility.handleIOException(e);
		}
	}

	static void setPrintPreviewImage(String imagePath) throws IOException {
		ScrFactory sf = get();
		// Static entry that applies the path to this context's instance with the current
		// GuiFactory.
		sf.setPrintPreviewImage(imagePath, ScreenUtility.getGuiFactory());
	}

	void setPrintPreviewImage(String imagePath, GuiFactory gf)
			throws IOException {
		// The previous image is destroyed first, so it is released even when the new path fails to
		// load.
		if (printPreviewImage != null) {
			printPreviewImage.destroy();
			printPreviewImage = null;
		}
		if (imagePath != null) {
			try {
				printPreviewImage = new FileImage(imagePath);
				// A loaded image queues its id; a missing bitmap is dropped silently and, like a
				// null path, ends with id -1 queued below.
				setPrintPreviewIconImageId(printPreviewImage.getImageId());
			} catch (BitmapNotFoundException e) {
			}
		}
		if (printPreviewImage == null)
			setPrintPreviewIconImageId(-1);
	}

	private void modifyMessage(String key, String value) {
		// Message texts are queued as M records keyed by the message name.
		setProperties("M", key, value);
	}

	private void setPrintPreviewIconImageId(int iid) {
		// The id travels as decimal text, e.g. -1 becomes "-1" when no preview image is available.
		setProperties("O", "P_P_I", new Integer(iid).toString());
	}

	private void setDefaultIcon(boolean value) {
		setProperties("O", "D_I", "false");
	}

	private void setFieldsUnboxed(String value) {
		// This helper and the ones around it each queue one O record under a fixed code, passing
		// the configured value through unchanged.
		setProperties("O", "F_U", value);
	}

	private void setDefaultLightWeightPopupEnabled(String value) {
		setProperties("O", "D_L_W_P", value);
	}

	private void setColumnSeparation(String value) {
		setProperties("O", "C_S", value);
	}

	private void setHintsOff(String value) {
		setProperties("O", "H_OFF", value);
	}

	private void setHintsOn(String value) {
		setProperties("O", "H_ON", value);
	}

	private void modifyKey(String key, String value) {
		// Keyboard settings are queued under the K tag from MODIFY_KEY.
		setProperties(ScrFactory.MODIFY_KEY, key, value);
	}

	private void setProperty(String key, String value) {
		// P records carry the full configuration key, as passed from the CsProperty branch.
		setProperties("P", key, value);
	}

	/**
	 * Appends one record as type, key and value separated by '\0', with a '\0' before every record
	 * except the first; an empty value becomes one space so the value field is never empty. For
	 * example, modifyKey("F1", "x") then modifyMessage("m", "") build K\0F1\0x\0M\0m\0 followed by
	 * a space.
	 */
	private synchronized void setProperties(
		String t,
		String k,
		String v) 
	{
		if (keysCache == null)
			keysCache = new StringBuffer();
		else
			keysCache.append('\0');
		keysCache.append(t);
		keysCache.append('\0');
		keysCache.append(k);
		keysCache.append('\0');
		if (v.length() > 0)
			keysCache.append(v);
		else
			keysCache.append(" ");
	}

	/**
	 * Returns the buffered records and clears the buffer in one step under the instance lock, or
	 * null when nothing is queued; records taken here are no longer sent by flushProperties.
	 */
	static String getFlushProperties() {
		String Return = null;
		ScrFactory sf = get();
		synchronized (sf) {
			if (sf.keysCache == null)
				return null;
			Return = sf.keysCache.toString();
			sf.keysCache = null;
			return Return;
		}
	}

	/**
	 * Sends the whole buffer to the GuiFactory in one setProperties call, then clears it; the
	 * buffer is cleared even when the send fails with IOException, so those records are not sent
	 * again.
	 */
	static void flushProperties() {
		ScrFactory sf = get();
		synchronized (sf) {
			if (sf.keysCache == null)
				return;
			GuiFactory gf = ScreenUtility.getGuiFactory();
			try {
				gf.setProperties(sf.keysCache.toString());
			} catch(IOException e) {
				ScreenUtility.handleIOException(e);
			}
			sf.keysCache = null;
		}
	}

	/**
	 * The current thread is marked with markNoVelteraRuntimeThread while the image is destroyed,
	 * and its name is then set back to the string that call returned.
	 */
	public void finalize() {
		if (printPreviewImage != null) {
			String threadName = Config.markNoVelteraRuntimeThread();
			printPreviewImage.destroy();
			printPreviewImage = null;
			Thread.currentThread().setName(threadName);
		}
	}

	/**
	 * Releases the preview image and then the environment; enviromCbl is dereferenced, so
	 * getGUIEnviroment must have created it before this is called.
	 */
	public void myFinalize() {
		finalize();
		enviromCbl.myFinalize();
	}
}
