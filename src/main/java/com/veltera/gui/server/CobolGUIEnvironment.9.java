package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;

import java.awt.Dimension;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers, Finalizable {

	/**
	 * Read once when the class loads, so a later change to the property has no effect on a running
	 * program.
	 */
	public static final boolean updown_like_prevnext = Config.getProperty("veltera.keystroke.updown_like_prevnext", false);
	public static final boolean firstlast_on_screen = Config.getProperty("veltera.keystroke.firstlast_on_screen", false);
	
	/**
	 * Manages a key pressed event: runs the AFTER procedure of the current control,
	 * moves the focus for editing keys and ends the ACCEPT for termination and exception keys.
	 */
	static CobolRecordAccept manageKeyPressedEvent(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {

		boolean handleTermination = true;

		DisplayWindow currWindow = cfe.getWindow();
		BaseGUIControl currentFocus = cfe.getControl();

		int cobFun = cfe.getCobFun();
		boolean isValidateOk = cfe.isValidateOk();
		
		boolean isediting = VirtualKeyboard.isScreenEditing(cobFun);
		boolean istermination = VirtualKeyboard.isTermination(cobFun);
		boolean isexception = VirtualKeyboard.isException(cobFun);
		int termination = VirtualKeyboard.termination(cobFun);
		int exception = VirtualKeyboard.exception(cobFun);
		int editing = VirtualKeyboard.editing(cobFun);
		// Focus moves wrap around the screen only for keys that neither terminate nor raise an
		// exception.
		boolean wrap = !istermination && !isexception;
		
		BaseGUIControl isAfterNewFocus = null;
		CobolRecordAccept cra = null;

		if ((isediting || istermination)
				&& currentFocus != null
				&& (!disableEmbProc)
				&& (currentFocus.hasAfterProc())) {
			int ksValue = 0;
			// The exception branch is reached only when the key is both an editing key and an
			// exception, since the enclosing test needs editing or termination.
			if (istermination) {
				ksValue = termination;
			} else if (isexception) {
				ksValue = exception;
			}
			cra = new CobolRecordAccept(14,
					cfe.isAuto() ? Config.getProperty("veltera.keyboard.kbd_auto_return", 0) : ksValue, 0,
					currentFocus, false, false, true).setAcceptBGC(acceptbgc);
			cra.initializeCobolScreenInterface(ks, sC, eS, screenManager);
			// The control key is saved before the AFTER procedure and restored after it, so the
			// procedure cannot leave it changed; screen data is collected before the procedure
			// runs.
			ICobolVar saveControlKey = null;
			// save the control-key to restore it after the AFTER PROC
			if (cra.getWindow() != null) {
				saveControlKey = cra.getWindow().getControlKey();
				cra.getWindow().getAllData(null,null);
			}
			currentFocus.getAfterProc().perform();
			
			if (cra.getWindow() != null) {
				cra.getWindow().setControlKey(saveControlKey);
			}

			if (ks != null) {
				// The key status is read back after the procedure, so a value the procedure set is
				// what the termination below reports.
				cra.setKeyStatus(getKsInt(ks));
			}

			CobolRecordAccept ret = screenManager.responseAcceptControl(ks, sC,
					cra, acceptbgc, currentFocus, null, true, true);
			isAfterNewFocus = null;
			if (ret != null) {
				isAfterNewFocus = ret.getNewControlWithFocus();
			}
			// Terminal emulation controls are never treated as destroyed here.
			if (!currentFocus.isTerminalEmulation() && currentFocus.isDestroyed()) {
				// the control has been destroyed by the AFTER PROC
				boolean next = false;
				if (isediting && isAfterNewFocus != null) {
					// The first two values set next and fall through into the shared backward
					// case, so all four share one body with a direction flag.
					switch (editing) {
					case 196608:
					case 393216:
						next = true;
					case 262144:
					case 327680:
						// Termination is suppressed only when the new focus lies in the direction
						// of the move: a higher screen control value going forward, a lower one
						// going backward.
						if ((next && (currentFocus.getScreenCntrlVal() < isAfterNewFocus
								.getScreenCntrlVal()))
								||
							(!next && (currentFocus.getScreenCntrlVal() > isAfterNewFocus
										.getScreenCntrlVal()))) {
							handleTermination = false;
						}					
						CobolRecordAccept rett = manageBeforeEvent(ks, sC, eS, beanCtn,
								screenManager, isAfterNewFocus, null, isonexcp, disableEmbProc, acceptbgc, next);
						if (rett != null) {
							return rett;
						}					
					}
				} 
			} else {
				if (isAfterNewFocus != null) {
					ret = manageBeforeEvent(ks, sC, eS, beanCtn, screenManager,
						isAfterNewFocus, null, isonexcp, false, acceptbgc);
					if (ret != null) {
						return ret;
					} else {
						// The BEFORE event gave nothing, so the record is downgraded to type 13,
						// the same type returned at the end when nothing ends the ACCEPT.
						cra.setRecordType(13); 
						return cra; 
					}
				} else if (ret != null) {
					return ret;
				}
			}
		}

		int acceptControl = 0;
		if ((acceptControl = screenManager.getAcceptControlOfScreenControl(sC, acceptbgc)) != 2
			&& acceptControl != 3) {
			BaseGUIControl bgctemp = null;
			boolean next = false;
			boolean vtab = true;
			boolean firstlast = false;
			if (isediting) {
				// Deliberate fall-through. With firstlast_on_screen off, 65536 and 131072 behave
				// as forward moves; with it on, they jump to the first or last input field
				// instead.
				switch (editing) {
				case 65536:
				case 131072:
					if (firstlast_on_screen) {
						firstlast = true;
					}
				case 196608:
				case 393216:
					if (!firstlast) {
						next = true;
					}					
				case 262144:
				case 327680:
					{
					if (isValidateOk) {
						// Focus is moved here only when the AFTER procedure chose no new focus and
						// the accepting control has children.
						if (isAfterNewFocus == null && (acceptbgc != null) && (acceptbgc.childGraphics != null) && (acceptbgc.childGraphics.size() > 0)) {
							if (firstlast) {
								if (editing == 65536) {
									bgctemp = (BaseGUIControl)
											ScreenUtility.stgetFirstInputField(currentFocus);
								} else 	if (editing == 131072) {
									bgctemp = (BaseGUIControl)
										ScreenUtility.stgetLastInputField(currentFocus);										
								}
							} else if (next) {
								if (!updown_like_prevnext && editing == 393216) {
									// used for terminal emulation
									Dimension charDim = null;
									int rbgcX = 0;
									if (currentFocus.isTerminalEmulation()) {
										// The low 16 bits of the cursor are scaled by the
										// character width, e.g. cursor 196618 & 65535 = 10, times
										// width 8 = 80.
										rbgcX = cfe.getCursor() & 65535;
										charDim = cfe.getWindow().getCharDim();
										if (charDim != null) {
											rbgcX = rbgcX * charDim.width;
										}
									} else {
										// rbgcX is still 0 here, so this is just the control's X.
										rbgcX = rbgcX + currentFocus.getX();
									}
									bgctemp = (BaseGUIControl) ScreenUtility.getDown(currentFocus.getParentBGW().getCurrChildsActiveAccept(), 
                                      currentFocus, rbgcX, 
                                      currentFocus.getY());
									if (bgctemp != null && bgctemp.isTerminalEmulation()) {
										if ((charDim != null) && (charDim.width > 0)) {
											// The cursor position is sent only to a terminal
											// emulation target starting left of rbgcX. E.g. rbgcX
											// 80, target X 16, width 8: colcursor = 8, val =
											// 1048576 + 8 + 2 = 1048586.
											if (bgctemp.getX() < rbgcX) {
												int colcursor = (rbgcX - bgctemp.getX());	
												colcursor = colcursor / charDim.width;
												int val = 1048576;
												val = val + colcursor + bgctemp.getX() / charDim.width;
												currentFocus.getParentBGW().getParamCSWindow().add(new ParamElementInt((short)2044,
														val));
												currentFocus.getParentBGW().enqueueParams(currentFocus.getParentBGW().getParamCSWindow());
											}
										}
									}									
								} else {
									if (updown_like_prevnext) {
										// With updown_like_prevnext on, vtab is true only for
										// 196608.
										vtab = editing == 196608;
									}
									bgctemp = (BaseGUIControl) ScreenUtility
										.stgetTransferFocusForward(currentFocus,
											true, wrap, vtab, false);
								}
							} else {
								// backward
								if (!updown_like_prevnext && editing == 327680) {
									// used for terminal emulation
									Dimension charDim = null;
									int rbgcX = 0;
									if (currentFocus.isTerminalEmulation()) {
										rbgcX = cfe.getCursor() & 65535;
										charDim = cfe.getWindow().getCharDim();
										if (charDim != null) {
											rbgcX = rbgcX * charDim.width;
										}
									} else {
										rbgcX = rbgcX + currentFocus.getX();
									}
									bgctemp = (BaseGUIControl) ScreenUtility.getUp(currentFocus.getParentBGW().getCurrChildsActiveAccept(), 
                                      currentFocus, rbgcX, 
                                      currentFocus.getY());
									if (bgctemp != null && bgctemp.isTerminalEmulation()) {
										if ((charDim != null) && (charDim.width > 0)) {
											if (bgctemp.getX() < rbgcX) {
												int colcursor = (rbgcX - bgctemp.getX());	
												colcursor = colcursor / charDim.width;
												// The high 16 bits get (Y + height) / height, e.g. Y
												// 48, height 16 gives 4 << 16 = 262144, before the
												// column is added as in the downward case.
												int val = ((bgctemp.getY() + charDim.height) / charDim.height) << 16;
												val = val + colcursor + bgctemp.getX() / charDim.width;
												currentFocus.getParentBGW().getParamCSWindow().add(new ParamElementInt((short)2044,
														val));
												currentFocus.getParentBGW().enqueueParams(currentFocus.getParentBGW().getParamCSWindow());
											}
										}
									}									
								} else {
									if (updown_like_prevnext) {
										vtab = editing == 262144;
									}
									bgctemp = (BaseGUIControl) ScreenUtility
									.stgetTransferFocusBackward(currentFocus,
											true, wrap, vtab, false);
								}
							}
							if (bgctemp != null) {
								handleTermination = false;
								CobolRecordAccept ret = manageBeforeEvent(ks,
										sC, eS, beanCtn, screenManager,
										bgctemp, null, isonexcp, disableEmbProc, acceptbgc, next);

									if (ret != null) {
										return ret;
									}
							} else if (isexception) {
								// no control to move to: compute the target and end with the exception
								if (!updown_like_prevnext) {
									switch (editing) {
									case 327680:
										bgctemp = currentFocus;
										break;
									case 393216:
										bgctemp = currentFocus;
										break;
									case 196608:
										if (next) {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusForward(currentFocus,
													true, true, true, false);
										} else {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusBackward(currentFocus,
													true, true, true, false);
										}
										break;
									case 262144:
										if (next) {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusForward(currentFocus,
													true, true, true, false);
										} else {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusBackward(currentFocus,
													true, true, true, false);
										}
										break;
									}
								} else {
									if (next) {
										bgctemp = (BaseGUIControl) ScreenUtility
										.stgetTransferFocusForward(currentFocus,
											true, true, editing == 196608, false);
									} else {
										bgctemp = (BaseGUIControl) ScreenUtility
											.stgetTransferFocusBackward(currentFocus,
												true, true, editing == 262144, false);								
									}
								}
								// Reads as isonexcp || (exception != 52 && exception != 53). Only
								// 52 and 53 without isonexcp move the focus instead of ending the
								// ACCEPT.
								if (isonexcp || exception != 52 && exception != 53) {
									cra = new CobolRecordAccept(
											15, exception,
											0, currWindow, true, true).setAcceptBGC(acceptbgc);
									return cra;
								} else {
									if (bgctemp != null) {
										CobolRecordAccept ret = manageBeforeEvent(
												ks, sC, eS, beanCtn, screenManager,
												bgctemp, null, isonexcp, disableEmbProc, acceptbgc, next);
										if (ret != null) {
											return ret;
										}
									}
									handleTermination = false;
								}
							}
						}
					} else {
						// Validation failed, so the focus is put back on the current control.
						currWindow.requestFocus(currentFocus);
					}
				}
				break;
			}
			}
		}
		
		// Read again rather than reusing the earlier value, so a value set during the calls above
		// is seen. A value of 2 ends with type 14, 3 with type 15.
		acceptControl = screenManager.getAcceptControlOfScreenControl(sC, acceptbgc);
		if (acceptControl == 2 || acceptControl == 3) {
			return new CobolRecordAccept(acceptControl == 2 ?
					14 : 15,
					0,
					0,
					currentFocus,
					false, false,
					true)
					.setAcceptBGC(acceptbgc);
		}
		if (handleTermination) {
			if (isexception) {
				return new CobolRecordAccept(15,
					exception, 0, currWindow, true, true)
					.setAcceptBGC(acceptbgc);
			} else if (istermination) {
				if (cra != null) {
					termination = cra.getKeyStatus();
				}
				// A value of 3 suppresses the termination record and falls through to the type 13
				// result.
				if (screenManager.getAcceptControlOfScreenControl(sC, acceptbgc) != 3) {
					cra = new CobolRecordAccept(
						14, termination,
						0, currentFocus, true, false)
						.setAcceptBGC(acceptbgc)
					    .setAutoTermination(cfe!=null?cfe.isAuto():false);
					return cra;
				}
			} else {
				if (currentFocus instanceof CobolGUITerminalAccept) {
					currentFocus.getParentBGW().getParamCSWindow().add(
							new ParamElementIntInt((short) 1063, 
							currentFocus.getControlPeerServerId(), currentFocus.getControlPeerServerId()));
				}
			}
		}
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
				false, false, true).setAcceptBGC(acceptbgc);
	}		
	/* manage the window closing. 
	*/
	public static CobolRecordAccept manageCloseWindow(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		return manageCloseWindow((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, beanCtn,
				screenManager, cra, isonexcp, disableEmbProc, acceptbgc);
	}
	/* manage the window closing. 
	*/
	public static CobolRecordAccept manageCloseWindow(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		CobolRecordAccept Return = null;
		// A null result from finishCloseCmd yields a type 13 record instead of running the ACCEPT
		// body.
		Return = cra.getWindow().finishCloseCmd(cra,
				screenManager.getEventActionOfEventStatus(eS));

		if (Return != null) {
			Return = manageAcceptBody(ks, sC, eS, beanCtn,
					screenManager, Return, isonexcp, disableEmbProc, acceptbgc);
		} else {
			Return = new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
					false, false, true).setAcceptBGC(acceptbgc);
		}
		return Return;
	}
	///////////////////////////////
	//             MANAGE ACCEPT
	//////////////////////////////

	public static CobolRecordAccept manageAccept(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc) {

		return manageAccept((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, beanCtn,
				screenManager, cra, isonexcp, disableEmbProc);

	}

	public static CobolRecordAccept manageAccept(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc) {
		return manageAccept(ks, sC, eS, beanCtn, screenManager, cra, isonexcp, disableEmbProc, true);
	}
	
	public static CobolRecordAccept manageAccept(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, boolean dequeue) {
		return manageAccept((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS,
				beanCtn, screenManager, cra, isonexcp, disableEmbProc, dequeue);
	}
	
	public static CobolRecordAccept manageAccept(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, boolean dequeue) {

		// Types 26 and 25 are returned untouched, before the accept control value is reset.
		if (cra.getRecordType() == 26) {
			return cra;
		}

		if (cra.getRecordType() == 25) {
			return cra;
		}

		if (cra.getRecordType() == 15 &&
			screenManager.getAcceptControlExcpValue(sC, cra.getAcceptBGC())) {
			// here I must stop the ACCEPT
			return cra;
		}

		boolean isclosewindow = false;
		
		// Reset to 0 so the checks made while handling this event start from a known value.
		screenManager.setAcceptControlOfScreenControl(sC, 
                                    0, cra.getAcceptBGC());
		BaseGUIControl acceptbgc = cra.getAcceptBGC();
		cra = prepareCra(cra, acceptbgc);
		
		if (cra.getRecordType() == 13) {
			return cra;
		}
		if (cra.isNTFEvent() && cra.getControl() == null) {
			// the window has been resized
			if (cra.getWindow() != null) {
				// Both event values are divided by 100, e.g. 8000 becomes 80.
				cra.getWindow().setSizeNTFChanged(cra.getEventData1()/100, cra.getEventData2()/100);		
			}
		}
		
		// Taken before cra is replaced by the calls below, which may return a different record.
		isclosewindow = cra.getEventType() == 16415;

		if (cra instanceof ChangeFocusEvent) {
			cra = manageTuboEvent(ks, sC, eS, beanCtn, screenManager,
				(ChangeFocusEvent) cra, isonexcp, disableEmbProc, acceptbgc);
			cra.setAcceptBGC(acceptbgc);
			if (cra.getRecordType() == 13) {
				return cra;
			}
		}

		cra = manageAcceptBody(ks, sC, eS, beanCtn, screenManager, cra,
				isonexcp, disableEmbProc, acceptbgc, dequeue);

		if (isclosewindow) {
			// Actions 1 and 7 finish the close and queue its result as a new window event; 4
			// discards the close with a type 13 record; anything else goes through
			// manageCloseWindow.
			switch (screenManager.getEventActionOfEventStatus(eS)) {
			case 1:
			case 7:
				CobolRecordAccept secondcra = cra.getWindow().finishCloseCmd(cra,
                                         screenManager.getEventActionOfEventStatus(eS));
            	if (secondcra != null) {
	         		secondcra.setAcceptBGC(acceptbgc);
            		cra.getWindow().setEvent(secondcra);
            	}
				break;
			case 4:
				cra = new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
						false, false, true).setAcceptBGC(acceptbgc);
				cra.setAcceptBGC(acceptbgc);
				break;
			default:
				cra = manageCloseWindow(ks, sC, eS, beanCtn, screenManager,
						cra, isonexcp, disableEmbProc, acceptbgc);
				cra.setAcceptBGC(acceptbgc);
			break;
			}
		}

		return cra;
	}
	
	public static CobolRecordAccept manageAcceptBody(CobolVar ks, CobolVar sC, CobolVar eS,
			BeanContainer beanCtn, CobolGUIEnvironment screenManager,
			CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc,
			BaseGUIControl acceptbgc) {
		return  manageAcceptBody((ICobolVar)ks, (ICobolVar)sC, (ICobolVar)eS,
				beanCtn, screenManager,
	 			cra, isonexcp, disableEmbProc,
	 			acceptbgc);
	}
	
	public static CobolRecordAccept manageAcceptBody(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		
		return manageAcceptBody(ks, sC, eS, beanCtn, screenManager,
				cra, isonexcp, disableEmbProc, acceptbgc, true);
	}
}
