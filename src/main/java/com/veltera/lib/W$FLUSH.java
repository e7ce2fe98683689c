/*
 * Dispatches window and UI operations on the op code in argv[0]. Op 1 refreshes one window, or all
 * windows when no handle follows. Ops 256 and 257 turn inquire buffering on and off for a window.
 * Ops 512 and 513 disable and enable the UI. Handles may be object variables or numeric user
 * handles. Only the error paths assign the shared RESULT, setting it to 0, and every call returns
 * that same instance.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class W$FLUSH implements VelteraCall, Constants {
	/**
	 * Stored as a field, so each call overwrites the op code of the previous one.
	 */
	private int op_code;
	byte[] resultBytes = Factory.getMem(4);
	ObjectVar RESULT = Factory.getVarObject(resultBytes, 0, 4, false, 
			null, null, null, "RESULT", false, 
			0, 0, false, false, false);
	/**
	 * The GUI environment is looked up once, when the instance is built, and used by every call.
	 */
	CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
	
	public Object call(Object[] argv) {
		CobolVar[] cobolArgv = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgv[i] = (CobolVar)argv[i];
		}
		return call(cobolArgv);
	}
	
	private CobolVar call(CobolVar[] argv) {
		Object id;
		DisplayWindow dw;
		if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar ) {
			op_code = ((NumericVar) argv[0]).integer();
			id = null;
			switch ( op_code ) {
                case 1:
				case 256:
                case 257:
					if (argv.length > 2) {
						RESULT.set(0);
					} else if (argv.length == 1) {
                        env.refreshAll();
					} else if (!isHandle(argv[1])) {
						RESULT.set(0);
					} else if ((id = getId(argv[1])) instanceof DisplayWindow) {
						dw = (DisplayWindow)id;
                        if (op_code == 1) {
                        	env.refreshWin(dw);
                        } else if (op_code == 256) {
							env.setInquireBuffered(dw, true);
                        } else if (op_code == 257) {
                        	env.setInquireBuffered(dw, false);
                        }
					} else {
						RESULT.set(0);
					}
					break;
                case 512:
                    env.disableUI();
                    break;
                case 513:
                    env.enableUI();
                    break;
                default:
                    RESULT.set(0);
                    break;
			}
		} else {
			RESULT.set(0);
		}
		return RESULT;
	}

	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}
	
	/**
	 * Accepts the two variable types that getId can resolve to an object.
	 */
	private boolean isHandle(CobolVar cv) {
		return cv instanceof ObjectVar || cv instanceof NumericVar;
	}
	
	private Object getId(CobolVar handle) {
		if (handle instanceof ObjectVar) {
			return ((ObjectVar)handle).getId();
		} else if (handle instanceof NumericVar) {
			return UserHandles.getId(handle.toint());
		}
		return null;
	}

	/**
	 * An ObjectVar receives the object directly; for a numeric variable, the object is registered
	 * in UserHandles.
	 */
	private void setId(CobolVar handle, Object id) {
		if (handle instanceof ObjectVar) {
			((ObjectVar)handle).setId(id);
		} else if (handle instanceof NumericVar) {
			UserHandles.ssetId(id);
		}
	}
}
