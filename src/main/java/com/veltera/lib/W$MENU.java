/*
 * Implements a menu service that a COBOL program calls with an operation code in its first
 * argument, and that returns one RESULT variable. call converts the arguments, fetches or creates
 * the per-run PseudoStaticData, resets its working fields and RESULT, then switches on the code to
 * create, attach, change or destroy CobolGUIMenu objects. Menus and windows arrive either as
 * object variables or as numeric handles, and getId resolves both. A destroy request for a
 * displayed menu is queued in the shared state and carried out at the next attach, and a nesting
 * block count is also kept there between calls of the same run.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolGUIMenu;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.server.ServerMenuManager;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.util.Vector;

/**
 * The implementation of the W$MENU call.
 *
 */
public class W$MENU implements VelteraCall, Constants {

	/**
	 * Per-run state shared by every W$MENU call. It lives in VelteraSystem, not in static fields,
	 * so separate runs keep their own block count and pending destroy list.
	 */
	class PseudoStaticData {
		/**
		 * Nesting depth of block requests; only the step from 0 to 1 and the return to 0 change
		 * the menu bar.
		 */
		int block_count = 0;
		/**
		 * Holds menus queued by the delayed destroy code while they are displayed; emptied after
		 * each attach that completes.
		 */
		Vector destroyDelayedList = new Vector();
	}
	
	/**
	 * Set from argv[0] at each call and read in the destroy case to tell the delayed destroy apart
	 * from a plain one.
	 */
	private int op_code;
	/*
	 *  operation code
	 */
	final static int MODE_NEW = 1;
	final static int MODE_DESTROY = 2;
	final static int MODE_ADD_ENTRY = 3;
	final static int MODE_CHANGE_ENTRY = 4;
	final static int MODE_DELETE_ENTRY = 5;
	final static int MODE_CHECK_ENTRY = 6;
	final static int MODE_UNCHECK_ENTRY = 7;
	final static int MODE_ENABLE_ENTRY = 8;
	final static int MODE_DISABLE_ENTRY = 9;
	final static int MODE_ATTACH = 10;
	final static int MODE_GETHANDLE = 11;
	final static int MODE_BLOCK = 13;
	final static int MODE_UNBLOCK = 14;
	final static int MODE_GETBLOCK = 15;
	final static int MODE_SETBLOCK = 16;
	final static int MODE_RELEASE = 17;
	final static int MODE_DESTROY_DELAYED = 21;
	final static int MODE_SCROLL_READWRITE_KEYS = 26;
	final static int MODE_SHOWPOPUP = 27;
	final static int MODE_SETBITMAPENTRY = 28;
	final static int MODE_SETBITMAPINDEX = 29;
	final static int MODE_UNSETBITMAP = 30;
	final static int MODE_HILIGHT_ENTRY = 31;
	final static int MODE_CREATE_ENTRY = 32;
	
	/**
	 * RESULT is reused across calls; each call sets it to 1 first, so an operation that succeeds and
	 * gives no handle or count returns 1, and one that fails sets it to 0.
	 */
	byte []resultMem = Factory.getMem(4);
	
	ObjectVar RESULT = Factory.getVarObject(resultMem, 0, 4, false, null,
			null, null, "RESULT", false, 0, 0, false, false, false);

	/**
	 * Fetched once when the object is made; used to find the current window and passed to every
	 * new menu.
	 */
	CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();

	/**
	 * Filled by loadScrollIndexes for the two menu-creating operations and reset to 0 at each
	 * call, so a missing argument means 0.
	 */
	int scrollitems;
	int fixedtopitems;
	int fixedbottomitems;
	int scrollinterval;

	/**
	 * Casts each argument to CobolVar before dispatching; an argument of any other type throws
	 * ClassCastException here.
	 */
	public Object call(Object []argv)  {
		CobolVar []argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	   
	private CobolVar call(CobolVar []argv) {
		CobolVar MENU_HANDLE;
		CobolGUIMenu cguimenu;
		Object id;
		boolean change;
		boolean disable;
		boolean block;
		boolean checked;
		CobolGUIMenu submenu;

		// A missing or non-numeric operation code fails the call before the shared state is
		// touched.
		if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
			RESULT.set(0);
		} else {
			// The shared state is created on the first valid call of a run and stored back, so
			// later calls in that run see the same instance.
			PseudoStaticData psd = (PseudoStaticData)VelteraSystem.get(PseudoStaticData.class);
			if (psd == null) {
				psd = new PseudoStaticData();
				VelteraSystem.set(PseudoStaticData.class, psd);
			}
			op_code = argv[0].toint();
			MENU_HANDLE = null;
			change = false;
			disable = false;
			block = false;
			checked = false;
			cguimenu = null;
			submenu = null;
			id = null;
			scrollitems = 0;	
			fixedtopitems = 0;
			fixedbottomitems = 0;
			scrollinterval = 0;
			RESULT.set(1);

			// Four cases have no break: CHECK, DISABLE, BLOCK and CHANGE set their flag and then
			// run the code of the case below them.
			switch (op_code) {
			case MODE_CHECK_ENTRY:
				checked = true;
			case MODE_UNCHECK_ENTRY:
				// Needs exactly a menu handle and an entry id; check gets checked true only when
				// entered from CHECK.
				if (argv.length == 3 && isHandle(argv[1])) {
					MENU_HANDLE = argv[1];
					if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
						cguimenu = (CobolGUIMenu) id;
					} else {
						RESULT.set(0);
						break;
					}
					if (cguimenu != null)
						cguimenu.check(argv[2].toint(), checked);
				} else {
					RESULT.set(0);
					break;
				}
				break;

			case MODE_RELEASE:
				if (argv.length != 1) {
					RESULT.set(0);
					break;
				}
				// Acts on the current window's menu bar; with no window or no bar the result is 0,
				// and a released menu is also freed from UserHandles.
				if (env.getCurrentWindow() != null)
					cguimenu = env.getCurrentWindow().getMenuBar();
				if (cguimenu != null) {
					cguimenu.release();
					UserHandles.free(cguimenu);
				} else
					RESULT.set(0);
				break;

			case MODE_DESTROY:
			case MODE_DESTROY_DELAYED:
				// Both destroy codes need exactly one handle; a plain destroy calls
				// destroyMenuRecur at once, whether or not the menu is displayed.
				if (argv.length == 2 && isHandle(argv[1])) {
					MENU_HANDLE = argv[1];
					if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
						cguimenu = (CobolGUIMenu) id;
					} else {
						RESULT.set(0);
						break;
					}
					if (cguimenu != null) {
						// a menu still on screen is destroyed at the next attach
						if (op_code != MODE_DESTROY && cguimenu.isDisplayed())
							psd.destroyDelayedList.addElement(cguimenu);
						else
							cguimenu.destroyMenuRecur();
					}
				} else {
					RESULT.set(0);
					break;
				}
				break;

			case MODE_ATTACH:
				if (argv.length == 0) {
					RESULT.set(0);
					break;
				}
				DisplayWindow dw = null;
				cguimenu = null;
				// The menu argument is optional; without it, or when its handle resolves to
				// nothing, cguimenu stays null and the target window gets a null menu bar.
				if (argv.length > 1) {
					if (!isHandle(argv[1])) {
						RESULT.set(0);
						break;
					}
					if ((id = getId(argv[1])) != null) {
						if ((id instanceof CobolGUIMenu)) {
							cguimenu = ((CobolGUIMenu) id);
						} else {
							RESULT.set(0);
							break;
						}
					}
					// The window argument is read only for menus whose type is not 3; a window
					// handle that resolves to nothing leaves dw null, so the current window is
					// used.
					if (cguimenu != null && cguimenu.getType() != 3) {
						if (argv.length > 2 && isHandle(argv[2]) && (id = getId(argv[2])) != null) {
							if ((id instanceof DisplayWindow)) {
								dw = ((DisplayWindow) id);
							} else {
								RESULT.set(0);
								break;
							}
						}
					}
				}
				// A type 3 menu is handed to ServerMenuManager.showTray and is not set on any
				// window.
				if (cguimenu != null && cguimenu.getType() == 3){
					ServerMenuManager.showTray(cguimenu);
				} else {
					if (dw == null)
						dw = env.getCurrentWindow();
					if (dw != null) {
						dw.setMenuBar(cguimenu);
					}
				}
				// Queued destroys run only here, after the new menu has been placed, and the queue
				// is then emptied so each queued menu is destroyed once.
				int n = psd.destroyDelayedList.size();
				for (int i = 0; i < n; i++) {
					((CobolGUIMenu)psd.destroyDelayedList.elementAt(i)).destroyMenuRecur();
				}
				psd.destroyDelayedList.clear();
				break;

			case MODE_DELETE_ENTRY:
				if (argv.length == 3 && isHandle(argv[1])) {
					MENU_HANDLE = argv[1];
					if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
						cguimenu = (CobolGUIMenu) id;
					} else {
						RESULT.set(0);
						break;
					}
					int menuId = argv[2].toint();
					if (cguimenu != null) {
						// A submenu found under the entry id is destroyed before the entry itself
						// is deleted from the menu.
						submenu = cguimenu.findMenu(menuId);
						if (submenu != null) {
							submenu.destroyMenuRecur();
						}
						cguimenu.delete(menuId);
					}
				} else {
					RESULT.set(0);
					break;
				}
				break;

			case MODE_DISABLE_ENTRY:
				disable = true;
			case MODE_ENABLE_ENTRY:
				if (argv.length < 2 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
					cguimenu = (CobolGUIMenu) id;
				} else {
					RESULT.set(0);
					break;
				}
				
				// When only the handle is given, setEnabled receives -1 as the entry id.
				int menuId = -1;

				if (argv.length > 2) {
					if (!(argv[2] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					menuId = argv[2].toint();
				}

				if (cguimenu != null)
					cguimenu.setEnabled(!disable, menuId);
				break;

			case MODE_GETHANDLE:
				if (argv.length != 1) {
					RESULT.set(0);
					break;
				}
				// Returns the current window's menu bar as an object id; with no current window
				// the result is 0.
				if (env.getCurrentWindow() != null)
					RESULT.setId(env.getCurrentWindow().getMenuBar());
				else
					RESULT.set(0);
				break;


			case MODE_BLOCK:
				block = true;
			case MODE_UNBLOCK:
				if (argv.length != 1) {
					RESULT.set(0);
					break;
				}

				// Example: BLOCK, BLOCK, UNBLOCK, UNBLOCK gives counts 1, 2, 1, 0; setBlock(true)
				// runs on the first call and setBlock(false) on the last. UNBLOCK never takes the
				// count below 0.
				if (block)
					psd.block_count++;
				else if (psd.block_count > 0)
					psd.block_count--;

				if (env.getCurrentWindow() != null)
					cguimenu = env.getCurrentWindow().getMenuBar();
				// The count has already changed above, even when there is no menu bar to update.
				if (cguimenu != null) {
					if (block && psd.block_count == 1)
						cguimenu.setBlock(true);
					if (!block && psd.block_count == 0)
						cguimenu.setBlock(false);
				}

				break;
			case MODE_GETBLOCK:
				if (argv.length != 1) {
					RESULT.set(0);
					break;
				}
				// Returns the block count as a number with no decimal places.
				RESULT.set(
					   CobolNum.noo(psd.block_count, 0),
					   false,
					   false);
				break;

			case MODE_SETBLOCK:
				if (argv.length != 2 || !(argv[1] instanceof NumericVar)) {
				   RESULT.set(0);
				   break;
				}
				// Overwrites the count directly; setBlock is not called on any menu bar here.
				psd.block_count = argv[1].toint();
				break;

			// Builds a type 0 menu from up to four optional numeric arguments and returns it as an
			// object id; ADD_ENTRY accepts only type 0 menus as submenus.
			case MODE_NEW:
				if (!loadScrollIndexes(argv))
					RESULT.set(0);
				else {
					cguimenu = new CobolGUIMenu(
							env,
							0,
							scrollitems,
							fixedtopitems,
							fixedbottomitems,
							scrollinterval);
					RESULT.setId(cguimenu);
				}
				break;

			// Same argument handling as NEW, but the menu is created with type 2.
			case MODE_SCROLL_READWRITE_KEYS:
				if (!loadScrollIndexes(argv))
					RESULT.set(0);
				else {
					cguimenu = new CobolGUIMenu(
							env,
							2,
							scrollitems,
							fixedtopitems,
							fixedbottomitems,
							scrollinterval);
					RESULT.setId(cguimenu);
				}
				break;

			case MODE_SHOWPOPUP:
				if (argv.length < 2 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if (getId(MENU_HANDLE)	instanceof CobolGUIMenu) {
				} else {
					RESULT.set(0);
				    break;
				}
				
				// The third argument is y and the fourth is x; each one that is missing is passed
				// to showPopup as -1.
				int x = -1;
				int y = -1;
				if (argv.length > 2)
					y = argv[2].toint();
				if (argv.length > 3)
					x = argv[3].toint();
				
				cguimenu = (CobolGUIMenu) getId(MENU_HANDLE);
				if (cguimenu != null)
					cguimenu.showPopup(env.getCurrentWindow(), x, y);
				break;

			case MODE_SETBITMAPENTRY:
			case MODE_SETBITMAPINDEX:
				if (argv.length < 4 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
					cguimenu = (CobolGUIMenu) id;
				} else {
					RESULT.set(0);
					break;
				}

				menuId = -1;
				CobolVar bitmapHandle;
				int bitmapNumber;
				int bitmapWidth;
				// The entry id must be numeric and argv[3] a handle; the bitmap number defaults to
				// 1 and the width to 16 when their arguments are absent.
				if (!(argv[2] instanceof NumericVar)) {
					RESULT.set(0);
					break;
				}
				menuId = argv[2].toint();
				if (!isHandle(argv[3])) {
					RESULT.set(0);
					break;
				}
				bitmapHandle = argv[3];
				bitmapNumber = 1;
				if (argv.length > 4) {
					if (!(argv[4] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					bitmapNumber = argv[4].toint();
				}
				bitmapWidth = 16;
				if (argv.length > 5) {
					if (!(argv[5] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					bitmapWidth = argv[5].toint();
				}

				if (cguimenu != null)
					cguimenu.setBitmap(menuId, bitmapHandle, bitmapNumber, bitmapWidth);
				break;

			case MODE_UNSETBITMAP:
				if (argv.length < 3 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
					cguimenu = (CobolGUIMenu) id;
				} else {
					RESULT.set(0);
					break;
				}
				
				menuId = -1;
				if (!(argv[2] instanceof NumericVar)) {
					RESULT.set(0);
					break;
				}
				menuId = argv[2].toint();
				// Passing a null handle with -1 for number and width clears the entry's bitmap.
				if (cguimenu != null)
					cguimenu.setBitmap(menuId, null, -1, -1);
				break;

			case MODE_HILIGHT_ENTRY:
				if (argv.length != 3 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if ((id = getId(MENU_HANDLE)) instanceof CobolGUIMenu) {
					cguimenu = (CobolGUIMenu) id;
				} else {
					RESULT.set(0);
					break;
				}
				// The entry id comes from argv[2] and is passed to ensureVisible.
				if (cguimenu != null)
            		cguimenu.ensureVisible(argv[2].toint());
				break;
				
			case MODE_CREATE_ENTRY:
				if (argv.length < 3) {
					RESULT.set(0);
					break;
				}
				// Takes the entry text from argv[1] with trailing spaces trimmed, and needs a
				// numeric entry id in argv[2].
				String text = ScreenUtility.rightTrim(argv[1].toString());
				int menuId2 = 0;
				if (!(argv[2] instanceof NumericVar)) {
					RESULT.set(0);
					break;
				}
				menuId2 = argv[2].toint();
				int barId = 0;
				bitmapHandle = null;
				bitmapNumber = 0;
				bitmapWidth  = 0;
				// Defaults depend on the argument count: with five arguments the bitmap handle is
				// set, number 1 and width 0; with six the number is read and the width becomes 16;
				// with seven the width is read as well.
				if (argv.length > 3) {
					if (!(argv[3] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					barId = argv[3].toint();
					if (argv.length > 4) {
						bitmapHandle = argv[4];
						bitmapNumber = 1;
						if (argv.length > 5) {
							if (!(argv[5] instanceof NumericVar)) {
								RESULT.set(0);
								break;
							}
							bitmapNumber = argv[5].toint();
							bitmapWidth = 16;
							if (argv.length > 6) {
								if (!(argv[6] instanceof NumericVar)) {
									RESULT.set(0);
									break;
								}
								bitmapWidth = argv[6].toint();
							}
						}
					}
				}
				
				// Returns the new menu as an object id; it is not attached to any menu here.
				cguimenu = new CobolGUIMenu(env, text, menuId2, barId, bitmapHandle, bitmapNumber, bitmapWidth);
				RESULT.setId(cguimenu);
				break;
				
			case MODE_CHANGE_ENTRY:
				change = true;
			case MODE_ADD_ENTRY:
				// ADD and CHANGE share one layout: handle, position, flags, text, entry id,
				// submenu handle; missing trailing arguments default to 0, empty text and no
				// submenu.
				if (argv.length < 2 || !isHandle(argv[1])) {
					RESULT.set(0);
					break;
				}
				MENU_HANDLE = argv[1];
				if (getId(MENU_HANDLE) instanceof CobolGUIMenu) {
				} else {
					RESULT.set(0);
					break;
				}
				
				int position = 0;
				if (argv.length > 2) {
					if (!(argv[2] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					position = argv[2].toint();
				}
				int flags = 0;
				if (argv.length > 3) {
					if (!(argv[3] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					flags = argv[3].toint();
				}
				text = "";
				if (argv.length > 4)
					text = ScreenUtility.rightTrim(argv[4].toString());
				menuId = 0;
				if (argv.length > 5) {
					if (!(argv[5] instanceof NumericVar)) {
						RESULT.set(0);
						break;
					}
					menuId = argv[5].toint();
				}
				submenu = null;
				// A submenu handle may resolve to null, which means no submenu, but a resolved
				// menu must be of type 0.
				if (argv.length > 6) {
					if (!isHandle(argv[6])) {
						RESULT.set(0);
						break;
					}
					id = getId(argv[6]);
					if (id != null && !(id instanceof CobolGUIMenu)) {
						RESULT.set(0);
						break;
					}
					submenu = (CobolGUIMenu)id;
					if (submenu != null && submenu.getType() != 0) {
						RESULT.set(0);
						break;
					}
				}

				// The handle is resolved again here, and change tells addMenu to change an
				// existing entry instead of adding one.
				cguimenu = (CobolGUIMenu) getId(MENU_HANDLE);
				if (cguimenu != null)
					cguimenu.addMenu(
							position,
							flags,
							text,
							menuId,
							submenu,
							change);
				break;

			default:
				RESULT.set(0);
				break;
			}
		}

		return RESULT;
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#finalize()
	 */
	public void finalize() {

	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int begin, int end) {

	}

	/**
	 * Only object and numeric variables can hold a handle; callers reject anything else.
	 */
	private boolean isHandle(CobolVar cv) {
		return cv instanceof ObjectVar || cv instanceof NumericVar;
	}

	/**
	 * An object variable carries the object directly, while a numeric one is an index into
	 * UserHandles; any other type yields null.
	 */
	private Object getId(CobolVar handle) {
		if (handle instanceof ObjectVar) {
			return ((ObjectVar)handle).getId();
		}
		if (handle instanceof NumericVar) {
			return UserHandles.getId(handle.toint());
		}
		return null;
	}

	/**
	 * Reads scrollitems, fixedtopitems, fixedbottomitems and scrollinterval in that order from
	 * argv[1] to argv[4] and stops at the first non-numeric one with false, leaving earlier fields
	 * set. More than four arguments after the code also give false.
	 */
	private boolean loadScrollIndexes(CobolVar []argv) {
		boolean Return = true;
		if (argv.length > 5) {
			Return = false;
		} else if (argv.length > 1) {
			if (!(argv[1] instanceof NumericVar)) {
				Return = false;
			} else {
				scrollitems = argv[1].toint();
				if (argv.length > 2) {
					if (!(argv[2] instanceof NumericVar)) {
						Return = false;
					} else {
						fixedtopitems = argv[2].toint();
						if (argv.length > 3) {
							if (!(argv[3] instanceof NumericVar)) {
								Return = false;
							} else {
								fixedbottomitems = argv[3].toint();
								if (argv.length > 4) {
									if (!(argv[4] instanceof NumericVar)) {
										Return = false;
									} else {
										scrollinterval = argv[4].toint();
									}
								}
							}
						}
					}
				}
			}
		}
		return Return;
	}

}
