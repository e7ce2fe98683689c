package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers,
Finalizable {

	private LinkedList windowList = new LinkedList();

	private Vector windowWait = new Vector();

	/**
	 * Sends a command to close a control.
	 */
	public void destroy(BaseGUIControl ctl) {
		DisplayWindow dw = null;
		Vector windows = new Vector();
		// Both the recursive destroy and the parameter sends run while holding the control's lock.
		synchronized (ctl) {
			destroy(ctl, windows);
			if (windows.size() > 0) {
				// Parameters are sent once per collected window, after the whole subtree is
				// destroyed, so a window touched by several children is sent only once.
				for (Enumeration elem = windows.elements(); elem
						.hasMoreElements();) {
					dw = (DisplayWindow) elem.nextElement();
					enqueueParams(dw);
				}
			}
		}
	}

	/**
	 * Sends a command to close a control, collecting the windows
	 * whose parameters have to be sent.
	 */
	public void destroy(BaseGUIControl ctl, Vector windows) {
		BaseGUIControl bgc = null;
		// A control editor is handed back to its container editor; the rest of this method runs
		// only for other controls.
		if (ctl.getIsControlEditor()
				&& (bgc = ctl.getContainerEditor()) != null) {
			bgc.destroyControlEditor(ctl);
		} else {
			BaseGUIWindow bgw = null;
			bgc = ctl; 
			bgc.destroyContainerChilds(windows);
			if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) { 
				// The recursion walks a snapshot of childGraphics, so changes to that list during
				// the walk do not affect the loop.
				BaseGUIControl[] childs = new BaseGUIControl[bgc.childGraphics
				                                             .size()];
				bgc.childGraphics.toArray(childs);
				for (int i = 0; i < childs.length; i++) {
					destroy(childs[i], windows);
				}
				// After its children, a group's last clone is destroyed through the clone's parent
				// window, unless it is missing or already destroyed.
				if ((bgw = bgc.getCloneParentBGW()) != null
						&& bgc.getLastClone() != null
						&& !bgc.getLastClone().isDestroyed()) {
					bgw.destroy(bgc.getLastClone(), bgw.getParamCSWindow());
				}
			} else { 
				if ((bgw = bgc.getCloneParentBGW()) != null) {
					// A leaf is removed through its parent window: the control itself if it is a
					// clone, otherwise its last clone. The window is added to the list only once.
					bgw.destroy(bgc.isClone() ? bgc : bgc.getLastClone(), bgw
							.getParamCSWindow());
					if (!windows.contains(bgw)) {
						windows.add(bgw);
					}
				}
				// Terminal emulation controls are not destroyed locally; any other control also
				// destroys its clone here.
				if (!(ctl instanceof TerminalEmulation)) {
					BaseGUIControl bgctrue = null;
					if (!bgc.isClone()) {
						// bgctrue takes the last clone of a non-clone control, or stays null when
						// there is none.
						if ((bgctrue = bgc.getLastClone()) != null) {
						}
					} else {
						bgctrue = bgc;
					}
					if (bgctrue != null) {
						bgctrue.destroy();
					}
				}
			}
		}
	}
	
	
	
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/***********************   D E S T R O Y     CloseWindow ***********************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Destroys the object referenced by the variable.
	 */
	public NumericVar destroy(NumericVar ov) {
		destroy((INumericVar) ov);
		return (NumericVar) null;
	}

	/**
	 * Destroys the object referenced by the variable.
	 */

	public void destroy(INumericVar ov) {
		boolean freeobjvar = true;
		Object obj;
		// freeobjvar decides whether the object variable is released after the object is destroyed
		// or closed.
		if ((ov != null) && (ov instanceof IObjectVar)
				&& ((obj = ((IObjectVar) ov).getOId()) != null)) {
			if (obj instanceof DisplayToolBar) {
				destroy((DisplayToolBar) obj);
			} else if (obj instanceof DisplayWindow) {
				DisplayWindow go = (DisplayWindow) obj;
				if (go != null) {
					// A window is destroyed only if it is in windowList, and then its result
					// decides freeing; a window not in the list is still freed.
					if (searchWindow(go) != null) {
						freeobjvar = destroy(go);
					}
				}
			} else if (obj instanceof BaseGUIControl) {
				BaseGUIControl bgc = (BaseGUIControl) obj;
				destroy(bgc);
			} else if (obj instanceof FontCmp) {
				// refreshAll runs before the font is destroyed. A standard font is never freed
				// from the variable.
				refreshAll();
				((FontCmp) obj).destroy();
				freeobjvar = !((FontCmp) obj).isStandardFont();
			} else if (obj instanceof Monitor) {
				Factory.stopThread(ov);
			} else if (obj instanceof SubWindow) {
				close(((SubWindow) obj), false);
			} else if (obj instanceof FileImage) {
				// A file image is left in the variable and not freed.
				freeobjvar = false;
			}
			if (freeobjvar) {
				((IObjectVar) ov).free();
			}
		}
	}

	/**
	 * Closes the referenced window
	 */
	public void destroy(CobolVar cv) {
		destroy((ICobolVar) cv);
	}

	/**
	 * Closes the referenced window
	 */
	public void destroy(ICobolVar cv) {
		if (cv != null) {
			int index = cv.toint();
			BaseGUIWindow bgw = (BaseGUIWindow) (BaseGUIWindow) UserHandles
			.getId(index);
			if (bgw instanceof SubWindow) {
				close((SubWindow) bgw, false);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
						Thread.currentThread());
				// The handle is freed only if this thread has a UserHandles registry.
				if (uh != null) {
					UserHandles.free(bgw); 
				}
			} else if (bgw != null) {
				destroy(bgw);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
						Thread.currentThread());
				if (uh != null) {
					UserHandles.free(bgw);
				}
			}
			// The variable is cleared even when the handle named no window.
			cv.set(0);
		}
	}

	/**
	 * Used to destroy current window
	 */
	public void destroy(boolean all) {
		DisplayWindow go = getCurrentWindow();
		if (go != null) {
			go.destroy();
		}
	}

	/**
	 * Used to destroy all controls in current window
	 * 
	 */
	public void destroyAllControls() {
		DisplayWindow go = getCurrentWindow();
		if (go != null) {
			go.destroyAllControls();
		}
	}

	/**
	 * Used to destroy all windows
	 *  
	 */
	public void destroyAll() {
		// A snapshot is iterated, so changes to windowList while a window is destroyed do not
		// affect the loop. Each window is locked while it is destroyed.
		Object[] ctl = windowList.toArray();
		for (int i = 0; i < ctl.length; i++) {
			synchronized (ctl[i]) {
				((DisplayWindow) ctl[i]).destroy();
			}
		}
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/**************************** A D D   T O   S C R E E N ************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Used to add a control to another one
	 */
	public BaseGUIControl addToScreen(BaseGUIControl container,
			BaseGUIControl child) {
		// A child that has children is not added itself; each of its children is added to the
		// container instead, and the container is returned unchanged.
		if (child.childGraphics != null && child.childGraphics.size() > 0) {
			BaseGUIControl[] childs = new BaseGUIControl[child.childGraphics
			                                             .size()];
			child.childGraphics.toArray(childs);
			for (int i = 0; i < childs.length; i++) {
				addToScreenElement(container, childs[i]);
			}
		} else {
			container = addToScreenElement(container, child);
		}
		return container;
	}

	private BaseGUIControl addToScreenElement(BaseGUIControl container,
			BaseGUIControl child) {
		if (container != null && child != null) {
			child.setDynamicControl(true);
			child.setTabValues(container);
			child.displaysetHandle();
			BaseGUIControl first = null;
			if (container.childGraphics != null
					&& container.childGraphics.size() > 0) {
				BaseGUIControl[] childs = new BaseGUIControl[container.childGraphics
				                                             .size()];
				container.childGraphics.toArray(childs);
				// The loop stops at the first child that has a last clone. That clone's
				// active-display state decides whether the container is shown and the new child
				// must be displayed now.
				for (int i = 0; first == null && i < childs.length; i++) {
					if (first == null) {
						first = childs[i].getLastClone();
					}
				}
				if (first != null && first.getActiveDisplay()) {
					child.setParentControl(container);
					display(child);
					// The clone made by display has its handle cleared.
					child.getLastClone().setHandle(null);
				}
			} else {
				// An empty terminal display is replaced by a TEMPORARY prompt control with the
				// same name, and that control is returned to the caller.
				if (container instanceof CobolGUITerminalDisplay) {
					container = ScrFactory.getControl(container.name, null,
							null).setStyle("TEMPORARY").setPrompt(true)
							.endDeclaration();
				}
				child.setParentControl(container);
				display(child);
				child.getLastClone().setHandle(null);
				first = child.getLastClone();
			}
			// When the container is not shown, a non-clone copy with no handle becomes the child's
			// last clone so it has a clone to work with later.
			if (first == null) { 
				BaseGUIControl bgc = child.getClone(null);
				bgc.setIsClone(false);
				bgc.setHandle(null);
				child.setLastClone(bgc);
				bgc.setParentControl(container);
			}
		}
		return container;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/****************************** R E M O V E   F R O M   S C R E E N ************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Used to remove a control from another one
	 */
	public NumericVar removeFromScreen(BaseGUIControl container, NumericVar ov) {
		removeFromScreen(container, (INumericVar) ov);
		return (NumericVar) null;
	}

	/**
	 * Used to remove a control from another one
	 */
	public void removeFromScreen(BaseGUIControl container, INumericVar ov) {
		Object obj = null;
		if ((ov != null) && (ov instanceof IObjectVar)
				&& ((obj = ((IObjectVar) ov).getOId()) != null)) {
			if (obj instanceof BaseGUIControl) {
				removeFromScreen(container, (BaseGUIControl) obj);
			}
		}
	}

	/**
	 * Used to remove a control from another one
	 */
	public BaseGUIControl removeFromScreen(BaseGUIControl container,
			BaseGUIControl child) {
		BaseGUIControl first = null;
		if (container.childGraphics != null
				&& container.childGraphics.size() > 0) {
			BaseGUIControl[] childs = new BaseGUIControl[container.childGraphics
			                                             .size()];
			container.childGraphics.toArray(childs);
			for (int i = 0; i < childs.length; i++) {
				if (first == null) {
					first = childs[i].getLastClone();
				}
			}
			// The child is destroyed only if the container is shown; the child-list and handle
			// cleanup below runs in either case.
			if (first != null && first.getActiveDisplay()) {
				destroy(child);
				child.setParentControl(null);
			}
		}

		if (child.getLastClone() != null) {
			// Both the clone and the child are removed from the container's child list.
			container.deleteChildGraphics(child.getLastClone());
		}

		container.deleteChildGraphics(child);
		child.setParentControl(null);
		UserHandles uh;
		uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
				Thread.currentThread());
		if (uh != null) {
			UserHandles.free(child);
		}

		return container;
	}

	/**
	 * Closes the referenced window
	 */
	public void close(CobolVar ov) {
		close(ov, false);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(ICobolVar ov) {
		close(ov, false);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(CobolVar cv, boolean nd) {
		close((ICobolVar) cv, nd);
	}

	/**
	 * Closes the popup whose handle is stored in the variable,
	 * or the current popup when the handle is zero
	 */ 
	public void closePopup(ICobolVar wcb) {
		byte[] wcbba = wcb.getBytes();
		// The handle is read from offset 0 of the variable's bytes; zero selects the current
		// popup.
		int handle = SubWindow.getU2B(wcbba, 0);
		if (handle != 0) {
			close(handle, false);
		} else {
			close(getSubWindow(null), false);
		}
	}

	private void close(SubWindow sw, boolean nd) {
		DisplayWindow go = sw.getParentWnd();
		if (go != null) {
			// Pending parameters of the parent window are dequeued while holding windowWait,
			// before the sub window itself is closed.
			synchronized (windowWait) {
				go.dequeueParamsSend(true);
			}
		}
		sw.close(nd);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(ICobolVar cv, boolean nd) {
		if (cv != null) {
			int index = cv.toint();
			boolean destroyok = close(index, nd);
			// The variable is cleared only when the close succeeded.
			if (destroyok) {
				cv.set(0);
			}
		}
	}

	public boolean close(int index, boolean nd) {
		// Starts true, so handles that are neither a window nor a sub window, and toolbars, count
		// as closed.
		boolean destroyok = true;
		if (UserHandles.getId(index) instanceof DisplayWindow) {
			DisplayWindow go = (DisplayWindow) UserHandles.getId(index);
			if (go != null) {
				synchronized (windowWait) {
					go.dequeueParamsSend(true);
				}
			}
			if (go != null) {
				if (searchWindow(go) != null) {
					destroyok = destroy(go);
				} else if (go instanceof DisplayToolBar) {
					destroy((DisplayToolBar) go);
				}
			}
			// A window's handle is freed only when destroy succeeded. A sub window's handle below
			// is freed every time.
			if (destroyok) {
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(index);
				}
			}
		} else if (UserHandles.getId(index) instanceof SubWindow) {
			SubWindow bgw = (SubWindow) (SubWindow) UserHandles.getId(index);
			close(bgw, nd);
			UserHandles uh;
			uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
					Thread.currentThread());
			if (uh != null) {
				UserHandles.free(index);
			}
		}
		return destroyok;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/********************** D E S T R O Y / C L O S E   O B J E C T S *************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 
	 * Closes object with objvar specified
	 */
	public ObjectVar destroy(ObjectVar ov) {
		close((IObjectVar) ov);
		return (ObjectVar) null;
	}

	/**
	 * Closes object with objvar specified
	 */
	public void close(IObjectVar ov) {
		close(ov, false);
	}

	/**
	 * Closes object with objvar specified
	 */
	public ObjectVar close(ObjectVar ov, boolean nd) {
		close((IObjectVar) ov, nd);
		return (ObjectVar) null;
	}

	/**
	 * Closes object with objvar specified
	 */
	public void close(IObjectVar ov, boolean nd) {
		if ((ov != null) && (ov.getOId() != null)) {
			if (ov.getOId() instanceof DisplayWindow) {
				DisplayWindow go = (DisplayWindow) (ov.getOId());
				if (go != null) {
					if (searchWindow(go) != null) {
						destroy(go);
					} else if (go instanceof DisplayToolBar) {
						destroy((DisplayToolBar) go);
					}
					// Unlike close(int, boolean), the window's handle is freed whatever destroy
					// returned.
					UserHandles uh;
					uh = (UserHandles) VelteraSystem.getIfExists(
							UserHandles.class, Thread.currentThread());
					if (uh != null) {
						UserHandles.free(go);
					}
				}
			} else if (ov.getOId() instanceof SubWindow) {
				SubWindow go = (SubWindow) (ov.getOId());
				close(go, nd);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(go);
				}
			}
			// The variable is cleared even when the object was neither a window nor a sub window.
			ov.set(0);
		}
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/************************************ A C C E P T   C R T   S T A T U S *******************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 
	 * This routine is used to set the keystatus of the accept.
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param val1
	 * @param cra
	 */
	public void setCrtStatus(CobolVar keyStatusOfCrtStatus, int val1,
			CobolRecordAccept cra) {
		setCrtStatus((ICobolVar) keyStatusOfCrtStatus, val1, cra);
	}

	/**
	 * 
	 * 
	 * This routine is used to set the keystatus of the accept.
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param val1
	 * @param cra
	 */
	public void setCrtStatus(ICobolVar keyStatusOfCrtStatus, int val1,
			CobolRecordAccept cra) {
		if (keyStatusOfCrtStatus != null) {
			// se keyStatusOfCrtStatus e' di tipo NumeriVar -> Metti valore val1
			if (keyStatusOfCrtStatus instanceof INumericVar) {
				keyStatusOfCrtStatus.set(val1);
			} else {
				int key3 = 0;
				if (cra != null && cra.getWindow() != null) {
					key3 = cra.getWindow().getControlKeyValue();
				}
				byte[] mem = saveMem(keyStatusOfCrtStatus);
				int ofs = 0;
				Integer i = new Integer(val1);
				// Byte 0 is always the ASCII digit '0'; later bytes are written only while the
				// variable is long enough. byteValue keeps only the low 8 bits, so 300 becomes 44.
				mem[ofs++] = 48;
				if (mem.length > 1) {
					mem[ofs++] = i.byteValue();
				}
				if (mem.length > 2) {
					i = new Integer(key3);
					mem[ofs++] = i.byteValue();
				}
				keyStatusOfCrtStatus.set(mem);
			}
		}
	}

	/**
	 * Set ICrt Status
	 * 
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 */
	public void setCobolCrtStatusInterface(CobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra) {
		setCobolCrtStatusInterface((ICobolVar) keyStatusOfCrtStatus, cra);
	}

	/**
	 * Sets the crt status from the result of the accept and
	 * stores the key status as escape key
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 */
	public void setCobolCrtStatusInterface(ICobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra) {
		setCobolCrtStatusInterface(keyStatusOfCrtStatus, cra, true);
	}

	/**
	 * Sets the crt status from the result of the accept;
	 * when setescape is true the key status is also stored as escape key
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 * @param setescape
	 */
	public void setCobolCrtStatusInterface(ICobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra, boolean setescape) {
		if (setescape) {
			// Stored before the null check, so the escape key is updated even when there is no
			// status variable to fill.
			getTdd()._escapeKey = cra.getKeyStatus();
		}

		if (keyStatusOfCrtStatus != null) {
			// se keyStatusOfCrtStatus e' di tipo NumeriVar -> Metti valore val1
			if (keyStatusOfCrtStatus instanceof INumericVar) {
				setCrtStatus(keyStatusOfCrtStatus, cra.getKeyStatus(), cra);
			} else {
				byte[] mem = saveMem(keyStatusOfCrtStatus);
				int ofs = 0;
				Integer i = null;

				// Checked before the exception and normal cases, so an event with key status 99
				// always gives '3' in byte 0 and 99 in byte 2, leaving byte 1 as it was (ofs is
				// already 1, so ofs + 1 is 2).
				if (cra.isEvent() && cra.getKeyStatus() == 99) {
					mem[ofs++] = 51;
					if (mem.length > 2) {
						mem[ofs + 1] = 99;
					}
				} else if (cra.isException()
						&& cra.getKeyStatus() == 97) {
					// Exception with key status 97 gives '9' in byte 0 and 97 in byte 2; byte 1 is
					// left unchanged.
					mem[ofs++] = 57;
					if (mem.length > 2) {
						mem[ofs + 1] = 97;
					}
				} else if (!cra.isException() && !cra.getExceptionGenerated()) {
					// Event type 3 writes '4', 0 and, when there is room, 96; byte 1 is written
					// without a length check, so the variable must hold at least two bytes here.
					if (cra.getEventType() == 3) {
						mem[ofs++] = 52;
						mem[ofs++] = 0;
						if (mem.length > 2) {
							mem[ofs++] = 96;
						}
					} else {
						mem[ofs++] = 48;
						// Normal termination gives '0', then '1' for auto termination or '0'
						// otherwise, then the key status; for example key status 13 with three
						// bytes gives {'0', '0', 13}.
						if (cra.getAutoTermination()) {
							mem[ofs++] = 49;
						} else {
							mem[ofs++] = 48;
						}
						i = new Integer(cra.getKeyStatus());
						if (mem.length > 2) {
							mem[ofs++] = i.byteValue();
						}
					}
				} else if (!cra.isEvent() && !cra.isTabChangedEvent()
						|| cra.getExceptionValue() != 0) {
					// Exception path: the key status is written to both byte 1 and byte 2, so key
					// 27 with three bytes gives {'1', 27, 27}.
					mem[ofs++] = 49;
					i = new Integer(cra.getKeyStatus());
					if (i != null && mem.length > 1) {
						mem[ofs++] = i.byteValue();
					}
					if (mem.length > 2) {
						mem[ofs++] = i.byteValue();
					}
				} else {
					mem[ofs++] = 52;
					mem[ofs++] = 0;
					if (mem.length > 2) {
						mem[ofs++] = 96;
					}
				}
				keyStatusOfCrtStatus.set(mem);
			}
		}
		// The key status is recorded on the accepting window, or on the current window when the
		// accept came from a thread event and has no window.
		if (cra.getWindow() != null) {
			cra.getWindow().setControlKeyValue(cra.getKeyStatus());
		} else if (cra.isEventFromThread() && getCurrentWindow() != null) {
			getCurrentWindow().setControlKeyValue(cra.getKeyStatus());
		}
	}

	//RESET ACCEPT CONTROL

	public CobolRecordAccept responseAcceptControl(CobolVar ks, CobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc) {
		return responseAcceptControl((ICobolVar) ks, (ICobolVar) sC, cra, acceptbgc,
				(BaseGUIControl) null, (BaseGUIControl) null);
	}

	public CobolRecordAccept responseAcceptControl(CobolVar ks, CobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus, true);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, (BaseGUIControl) null,
				(BaseGUIControl) null);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus, true);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus, boolean nextifdestroyed) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus,
				nextifdestroyed, false);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus, boolean nextifdestroyed, boolean embeddedproc) {
		DisplayWindow go = cra.getWindow();
		BaseGUIControl newfocus = null;
		// The accept-control value of the screen control selects the action; every other value
		// falls to default.
		switch (getAcceptControlOfScreenControl(sC, acceptbgc)) {
		case 1: // move the focus to the control with the given control value
			if (go != null) {
				int cv = -1;
				// A negative control value leaves the accept unchanged except that the new focus
				// is null; 0 means the window's active control.
				if ((cv = getControlValueOfScreenControl(sC, acceptbgc)) >= 0) {
					if (cv == 0) {
						newfocus = cra.getWindow().getActiveControl();
					} else {
						newfocus = acceptbgc.setCursorValue(cv, false, false);
					}
					cra.setExceptionGenerated(false);
					if (newfocus != null) {
						cra.setTerminationGenerated(false);
					} else {
						// When no control can take the focus, the accept ends with key status 0.
						// The screen control is reset to the current control and its accept
						// control to 0.
						cra.setTerminationGenerated(true);
						cra.setKeyStatus(0);
						setCobolCrtStatusInterface(ks, cra);
						if (cra.getControl() != null) {
							setControlValueOfScreenControl(sC, cra.getControl()
									.getScreenCntrlVal(), acceptbgc);
						}
						setAcceptControlOfScreenControl(sC, 0, acceptbgc);
						cra.setRecordType(14);
					}
				}
			}
			cra.setNewControlWithFocus(newfocus);
			return cra;
		case 2: // terminate the accept with the control value as key status
			setCrtStatus(ks, getControlValueOfScreenControl(sC, acceptbgc), cra);
			cra.setRecordType(14);
			cra.setKeyStatus(getControlValueOfScreenControl(sC, acceptbgc));
			return cra;
		case 3: // same as 2, with record type 15
			setCrtStatus(ks, getControlValueOfScreenControl(sC, acceptbgc), cra);
			cra.setRecordType(15);
			cra.setKeyStatus(getControlValueOfScreenControl(sC, acceptbgc));
			return cra;
		case 4: // move the focus to the control with the given control id
			if (go != null) {
				int cv = -1;
				if ((cv = getControlIdOfScreenControl(sC, acceptbgc)) >= 0) {
					if (cv == 0) {
						newfocus = cra.getWindow().getActiveControl();
					} else {
						newfocus = acceptbgc.setCursorId(cv, true, false, false,
								embeddedproc);
					}
					cra.setExceptionGenerated(false);
					if (newfocus != null) {
						cra.setTerminationGenerated(false);
					} else {
						cra.setTerminationGenerated(true);
						cra.setKeyStatus(0);
						setCobolCrtStatusInterface(ks, cra);
						if (cra.getControl() != null) {
							setControlIdOfScreenControl(sC, cra.getControl()
									.getId(), acceptbgc);
						}
						setAcceptControlOfScreenControl(sC, 0, acceptbgc);
						cra.setRecordType(14);
					}
				}
			}
			cra.setNewControlWithFocus(newfocus);
			return cra;
		default:
			// Applies only when the control that had focus was destroyed and the accepting control
			// still exists.
			if (bgc != null && !bgc.isTerminalEmulation() && bgc.isDestroyed()
					&& acceptbgc != null && !acceptbgc.isDestroyed()) {
				DisplayWindow currWindow = (DisplayWindow) acceptbgc
				.getParentBGW();
				// Focus moves to the next control value, or to the previous one when
				// nextifdestroyed is false.
				if (nextifdestroyed) {
					newfocus = acceptbgc.setCursorValue(bgc
							.getScreenCntrlVal() + 1, true, false);
				} else {
					newfocus = acceptbgc.setCursorValue(bgc
							.getScreenCntrlVal() - 1, true, false);
				}
				if (newfocus != null) {
					cra.setNewControlWithFocus(newfocus);
					return cra;
				}

				// No control could take the focus, so the screen is reset and a new record of type
				// 13 is returned in its place.
				currWindow.resetScreenEnv(null);

				return (new CobolRecordAccept(13, 0, 0, (BaseGUIControl) null, false,
				false, true)).setAcceptBGC(acceptbgc);
			}
			// null means the accept needs no change.
			return null;
		}
	}

}
