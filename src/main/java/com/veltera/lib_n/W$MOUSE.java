/*
 * Serves a COBOL-callable mouse routine: the first argument selects an operation, and the routine
 * answers through a status record (MOUSE_INFO) that the status queries link over the caller's
 * second argument. Status queries read the last mouse status cached by the screen layer. When
 * nothing is cached, they refresh the current window and ask the GUI factory instead. They then
 * copy row, column and button flags, plus fractional and pixel positions for longer areas, into
 * the linked record. Shape requests map pointer codes to cursor calls on the current window and
 * remember the last accepted code for shape queries.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.IOException;

public class W$MOUSE implements VelteraCall {
	// ops
	public static final int TEST_MOUSE_PRESENCE = 0;
	public static final int GET_MOUSE_STATUS = 1;
	public static final int GET_MOUSE_SCREEN_STATUS = 2;
	public static final int SET_MOUSE_POSITION = 3;
	public static final int SET_MOUSE_SCREEN_POSITION = 4;
	public static final int SET_MOUSE_SHAPE = 5;
	public static final int SET_DELAYED_MOUSE_SHAPE = 6;
	public static final int GET_MOUSE_SHAPE = 7;
	public static final int CAPTURE_MOUSE = 8;
	public static final int RELEASE_MOUSE = 9;
	public static final int ENABLE_MOUSE = 10;
	public static final int SET_MOUSE_HELP = 19;
	// pointers
	public static final int ARROW_POINTER = 1;
	public static final int BAR_POINTER = 2;
	public static final int CROSS_POINTER = 3;
	public static final int WAIT_POINTER = 4;
	public static final int HELP_POINTER = 5;
	public static final int CUSTOM_POINTER = 9;
	// MOUSE-INFO (status area)
	private Memory mouseInfoMem = Factory.getNotOptmzdMem(24);
	private PicX MOUSE_INFO = Factory.getVarAlphanum(mouseInfoMem, 0, 23, false, null, null,
			null, "MOUSE-INFO", false, false);
	/**
	 * Row and column are two-byte binaries at bytes 0-1 and 2-3, followed by one display digit per
	 * button at bytes 4, 5 and 6.
	 */
	private NumericVar MOUSE_ROW = Factory.getVarShortBinary(MOUSE_INFO, 0, 2, false, null, null,
			null, "MOUSE-ROW", false, 4, 0, false, false, false);
	private NumericVar MOUSE_COL = Factory.getVarShortBinary(MOUSE_INFO, 2, 2, false, null, null,
			null, "MOUSE-COL", false, 4, 0, false, false, false);
	private NumericVar LBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO, 4, 1, false, null, null,
			null, "LBUTTON-STATUS", false, 1, 0, false, false, false);
	private NumericVar MBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO, 5, 1, false, null, null,
			null, "MBUTTON-STATUS", false, 1, 0, false, false, false);
	private NumericVar RBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO, 6, 1, false, null, null,
			null, "RBUTTON-STATUS", false, 1, 0, false, false, false);
	
	// extended fields, laid out according to the linked area's length
	private NumericVar MOUSE_ROW_EX, MOUSE_COL_EX, MOUSE_ROW_PIXEL, MOUSE_COL_PIXEL;

	/**
	 * Pointer code of the last shape that setCursor accepted; it starts as the arrow code and is
	 * what GET_MOUSE_SHAPE reports, so a rejected or failed request leaves the previous value in
	 * place.
	 */
	int lastShapeSet = ARROW_POINTER;

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] argv) {
		// Narrows the generic argument array to CobolVar before dispatching; an argument of any
		// other type makes the cast throw ClassCastException.
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	
	public CobolVar call(CobolVar[] argv) {
		// A call without a numeric first argument, or with an unlisted operation code, falls
		// through to the end and gets the status record back.
		if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
			switch (((NumericVar)argv[0]).integer()) {
			case TEST_MOUSE_PRESENCE :
			case ENABLE_MOUSE :
			{
				// Presence and enable checks report 1 without consulting the GUI layer.
				return Factory.getNumLiteral(1L, 1, 0, false); // always OK
			}
			case GET_MOUSE_STATUS :
			case GET_MOUSE_SCREEN_STATUS : {
				if (argv.length > 1) {
					// The caller's area length is read before linking because it decides whether,
					// and where, the extended fields are laid out below.
					int lnklen = argv[1].length();
					MOUSE_INFO.link(argv[1]);
					// The cached status is preferred; only when none exists is the current window
					// refreshed and queried directly, and an IOException there is handed to the
					// screen utility and leaves mouseStatus null.
					MouseInfo mouseStatus = ScrFactory.getLastMouseStatus();
					if (mouseStatus == null) {
						DisplayWindow currWnd = ScrFactory.getGUIEnviroment().getCurrentWindow();
                        if (currWnd != null) {
            		    	try {
            					ScrFactory.getGUIEnviroment().refreshWin(currWnd);
            					mouseStatus = ScreenUtility.getGuiFactory().getMouseStatus(currWnd.getTheObjectId());
                            } catch (IOException ioe) {
                                ScreenUtility.handleIOException(ioe);
                            }            		    	
                        }
					}
					if (mouseStatus != null) {
						MOUSE_COL.set(mouseStatus.getCol());
						MOUSE_ROW.set(mouseStatus.getRow());
						// Areas shorter than 23 bytes get only row, column and buttons. Length 24
						// puts the four 4-byte extended fields at offsets 8, 12, 16 and 20, while
						// any other length of 23 or more packs them one byte earlier at 7, 11, 15
						// and 19. They are rebuilt on every call because they hang off whatever
						// area is currently linked.
						if (lnklen >= 23) {
							if (lnklen == 24) {
								MOUSE_ROW_EX = Factory.getVarBinary(MOUSE_INFO, 8, 4, false, null, null, null, "MOUSE-ROW-EX", false, 8, 2, false, false, false, false);
								MOUSE_COL_EX = Factory.getVarBinary(MOUSE_INFO, 12, 4, false, null, null, null, "MOUSE-COL-EX", false, 8, 2, false, false, false, false);
								MOUSE_ROW_PIXEL = Factory.getVarBinary(MOUSE_INFO, 16, 4, false, null, null, null, "MOUSE-ROW-PIXEL", false, 8, 0, false, false, false, false);
								MOUSE_COL_PIXEL = Factory.getVarBinary(MOUSE_INFO, 20, 4, false, null, null, null, "MOUSE-COL-PIXEL", false, 8, 0, false, false, false, false);
							} else {
								MOUSE_ROW_EX = Factory.getVarBinary(MOUSE_INFO, 7, 4, false, null, null, null, "MOUSE-ROW-EX", false, 8, 2, false, false, false, false);
								MOUSE_COL_EX = Factory.getVarBinary(MOUSE_INFO, 11, 4, false, null, null, null, "MOUSE-COL-EX", false, 8, 2, false, false, false, false);
								MOUSE_ROW_PIXEL = Factory.getVarBinary(MOUSE_INFO, 15, 4, false, null, null, null, "MOUSE-ROW-PIXEL", false, 8, 0, false, false, false, false);
								MOUSE_COL_PIXEL = Factory.getVarBinary(MOUSE_INFO, 19, 4, false, null, null, null, "MOUSE-COL-PIXEL", false, 8, 0, false, false, false, false);
							}
							// The hundredths values are wrapped with two implied decimals to match
							// the fields' scale of 2, while pixel positions are stored as whole
							// numbers.
							MOUSE_ROW_EX.set(CobolNum.noo(mouseStatus.getRowHundredths(), 2));
							MOUSE_COL_EX.set(CobolNum.noo(mouseStatus.getColHundredths(), 2));
							MOUSE_ROW_PIXEL.set(mouseStatus.getRowPx());
							MOUSE_COL_PIXEL.set(mouseStatus.getColPx());
						}
						LBUTTON_STATUS.set(mouseStatus.isLeftDown());
						MBUTTON_STATUS.set(mouseStatus.isMiddleDown());
						RBUTTON_STATUS.set(mouseStatus.isRightDown());
					} else {
						// With no status available, the whole linked record is reinitialized
						// rather than left holding old coordinates.
						MOUSE_INFO.initialize(null, null, false);
					}

				}
				return Factory.getNumLiteral(1L, 1, 0, false); // always OK  				
			}
			case SET_MOUSE_POSITION :
			case SET_MOUSE_SCREEN_POSITION :
				if (argv.length > 1) {
					// The position operations only copy the caller's argument into the status
					// record; no GUI call is made here.
					argv[1].moveTo(MOUSE_INFO);
				}
				return Factory.getNumLiteral(1L, 1, 0, false); // always OK 
			case SET_MOUSE_SHAPE :
			case SET_DELAYED_MOUSE_SHAPE : {
				if (argv.length > 1) {
					try {
						GuiFactory gf = ScreenUtility.getGuiFactory();
						// A missing current window or a non-numeric second argument throws here
						// and is swallowed by the catch below, so the call still returns 1 and
						// lastShapeSet is unchanged.
						int wid = ScrFactory.getGUIEnviroment().getCurrentWindow().getTheObjectId();
						boolean rc;
						int shape;
						// Each standard pointer code is translated to a fixed cursor id for
						// setCursor; codes not listed reach default with rc false.
						switch (shape = ((NumericVar)argv[1]).integer()) {
						case ARROW_POINTER:
							rc = gf.setCursor(0, wid, null, 0, 0);
							break;
						case BAR_POINTER:
							rc = gf.setCursor(2, wid, null, 0, 0);
							break;
						case CROSS_POINTER:
							rc = gf.setCursor(1, wid, null, 0, 0);
							break;
						case WAIT_POINTER:
							rc = gf.setCursor(3, wid, null, 0, 0);
							break;
						case HELP_POINTER:
							rc = gf.setCursor(12, wid, null, 0, 0);
							break;
						case CUSTOM_POINTER : 
							// Cursors: custom
							if (argv.length > 2 && argv[2] instanceof ObjectVar) {
								ObjectVar hndl = (ObjectVar)argv[2];
								Object obj = hndl.getId();
								if (obj instanceof FileImage) {
									int x, y;
									if (argv.length > 3 && argv[3] instanceof NumericVar) {
										x = ((NumericVar)argv[3]).toint();
									} else {
										x = 0;
									}
									if (argv.length > 4 && argv[4] instanceof NumericVar) {
										y = ((NumericVar)argv[4]).toint();
									} else {
										y = 0;
									}
									SerializableImage si = new SerializableImage(((FileImage)obj).getNativeImage());
									rc = gf.setCursor(-1, wid, si, x, y);
								} else {
									rc = false;
								}
							} else {
								rc = false;
							}
							break;
						default:
							rc = false;
						}

						// Example: if setCursor accepts a request for code 4, a later
						// GET_MOUSE_SHAPE returns 4; if it returns false, the earlier code keeps
						// being reported.
						if (rc) {
							lastShapeSet = shape;
						}
					} catch (Exception e) {
					}
				}
				return Factory.getNumLiteral(1L, 1, 0, false); // always OK
			}
			case GET_MOUSE_SHAPE : {
				// Reports the remembered code, not a value read back from the GUI.
				return Factory.getNumLiteral(lastShapeSet, 1, 0, false);
			}
			// Capture, release and mouse help do no work and hand back the status record.
			case CAPTURE_MOUSE :
				// Implemented as noop            				
				return MOUSE_INFO;  
			case RELEASE_MOUSE :
				return MOUSE_INFO; // dummy 
			case SET_MOUSE_HELP :
				return MOUSE_INFO; // dummy 
			}
		}
		return MOUSE_INFO; // dummy
	}


	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int begin, int end) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#finalize()
	 */
	public void finalize() {
	}
}
