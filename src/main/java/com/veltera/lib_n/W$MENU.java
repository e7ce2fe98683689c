/*
 * Carries out the menu operations that COBOL requests through an operation code in argv[0]. The
 * operations create normal, popup and text-built menus; add, change, delete, check, enable and
 * bitmap items; attach a menu to a window or tray; and block menu input. The public call casts the
 * arguments and hands them to the private call, which validates them per code, resolves menu and
 * window handles through getId, and writes a new handle or a 0/1 status into RESULT. A block
 * counter and a list of menus whose destruction is delayed live in a state object stored in
 * VelteraSystem, so they persist across calls and instances. Menus queued for destruction are
 * destroyed only by a later op 10.
 */
package com.veltera.lib_n;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolGUIMenu;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.server.ServerMenuManager;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.util.Vector;

/**
 * Routine called from COBOL with an operation code in argv[0]. Each op reads its arguments from
 * argv[1] on. Any bad argument count or type sets RESULT to 0 and returns it; an op that succeeds
 * and gives no handle or count returns 1.
 */
public class W$MENU implements VelteraCall, Constants {
    private int op_code;

    /**
     * State that must outlive a single call: the nesting depth of block requests (ops 13 to 16)
     * and the menus whose destruction op 21 postponed because they were on screen.
     */
    class PseudoStaticData {
        int block_count = 0;
        Vector destroyDelayedList = new Vector();
    }

    /**
     * RESULT is the value handed back on every path and is reused across calls on this instance,
     * so each call sets it again before the switch.
     */
    Memory resultMemory = Factory.getNotOptmzdMem(4);
    ObjectVar RESULT = Factory.getVarObject(resultMemory, 0, 4, false, null,
            null, null, "RESULT", false, 0, 0, false, false, false);

    CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();

    /**
     * Scroll settings passed to the menu constructors, filled by loadScrollIndexes from arguments
     * 1 to 4.
     */
    int scrollitems, fixedtopitems, fixedbottomitems, scrollinterval;

    public W$MENU() {
    }

    public Object call(Object argv[]) {
        // Each element must be a CobolVar; any other type makes the cast throw ClassCastException.
        CobolVar[] argv2 = new CobolVar[argv.length];
        for (int i = 0; i < argv.length; i++)
            argv2[i] = (CobolVar) argv[i];
        return this.call(argv2);
    }

    private CobolVar call(CobolVar[] argv) {
        if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
            RESULT.set(0);
            return RESULT;
        }

        PseudoStaticData psd;
        // The state is stored in VelteraSystem under this class as key. The first call creates it,
        // and later calls and other W$MENU instances reuse it.
        if ((psd=(PseudoStaticData) VelteraSystem.get(PseudoStaticData.class))==null) {
        	psd=new PseudoStaticData();
        	VelteraSystem.set(PseudoStaticData.class, psd);
        }

        op_code = argv[0].toint();
        CobolVar MENU_HANDLE = null;
        boolean change = false, disable = false, block = false, checked = false;
        CobolGUIMenu cguimenu = null, submenu = null;
        Object id = null;
		// Reset on each call because loadScrollIndexes sets only the settings the caller passed,
		// so values from an earlier create would otherwise carry into this one.
		scrollitems=fixedtopitems=fixedbottomitems=scrollinterval=0;
        // Default success status; each failing check below overwrites it with 0 before breaking
        // out of the switch.
        RESULT.set(1);
        switch (op_code) {
        case 1: // create a normal menu
            if (!loadScrollIndexes (argv)) {
                RESULT.set(0);
                break;
            }
        	// Type 0 is a normal menu; op 3 accepts only type 0 menus as submenus, and op 10
        	// treats type 3 as a tray menu.
        	cguimenu = new CobolGUIMenu(env, 0, scrollitems, fixedtopitems, fixedbottomitems, scrollinterval);
            RESULT.setId(cguimenu);
            break;
        case 2:
        case 21: // destroy a menu; 21 delays the destruction while it is displayed
            if (argv.length != 2
                    || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
        	MENU_HANDLE = argv[1];
        	if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
        	}
            cguimenu = (CobolGUIMenu)id;
            if (cguimenu != null) {
                // Op 2, or op 21 on a menu not on screen, destroys the menu and its submenus at
                // once; otherwise the menu waits in the shared list until the next op 10.
                if (op_code==2 || !cguimenu.isDisplayed())
                	cguimenu.destroyMenuRecur ();
                else psd.destroyDelayedList.addElement(cguimenu);
            }
            break;
        case 4: // change an existing item
            // Falls through to op 3 with change set, so both share argument parsing and differ
            // only in the flag passed to addMenu.
            change = true;
        case 3: // add an item
            {
            // Arguments after the handle are optional and positional: position, flags, item text,
            // item id, submenu handle. Omitted ones default to 0, empty text and no submenu.
            if (argv.length >= 2
                    && (isHandle(argv[1]))) {
                MENU_HANDLE = argv[1];
                if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                    RESULT.set(0);
                    break;
                }
                int position = 0;
                if (argv.length > 2)
                	if (!(argv[2] instanceof NumericVar)) {
                        RESULT.set(0);
                        break;
                	} else position=((NumericVar)argv[2]).toint();
                int flags = 0;
                if (argv.length > 3)
                	if (!(argv[3] instanceof NumericVar)) {
                        RESULT.set(0);
                        break;
                	} else flags=((NumericVar)argv[3]).toint();
                String text = "";
                if (argv.length > 4)
                	text = ScreenUtility.rightTrim(argv[4].toString());
                int menuId = 0;
                if (argv.length > 5)
                	if (!(argv[5] instanceof NumericVar)) {
                        RESULT.set(0);
                        break;
                	} else menuId=argv[5].toint();
                if (argv.length > 6)
                	if (!(isHandle(argv[6]))) {
                        RESULT.set(0);
                        break;
                	} else if ((id=getId(argv[6]))!=null) {
                		if (!(id instanceof CobolGUIMenu)) {
                            RESULT.set(0);
                            break;
                		}
                        submenu = (CobolGUIMenu) id;
                        if (submenu != null && submenu.getType() != 0) {
                            RESULT.set(0);
                            break;
                        }
                	}
                cguimenu = (CobolGUIMenu) getId(MENU_HANDLE);
                if (cguimenu != null) {
                    cguimenu.addMenu(position, flags, text, menuId, submenu, change);
                }
            } else
                RESULT.set(0);
            }
            break;
        case 5: // delete an item
            {
            if (argv.length != 3 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            cguimenu = (CobolGUIMenu)id;
            int menuId = argv[2].toint();
            // The submenu under the item is destroyed recursively before the item itself is
            // removed.
            if ((submenu = cguimenu.findMenu(menuId)) != null)
            	submenu.destroyMenuRecur ();
            if (cguimenu != null)
            	cguimenu.delete(menuId);
            }
            break;
        case 6: // check an item
            // Falls through to op 7 with checked set, so op 6 checks the item and op 7 unchecks
            // it.
            checked = true;
        case 7: // uncheck an item
            if (argv.length != 3 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            cguimenu = (CobolGUIMenu)id;
            if (cguimenu != null)
            	cguimenu.check(argv[2].toint(), checked);
            break;
        case 9: // disable
            // Falls through to op 8 with disable set. When no item id is given, -1 is passed to
            // setEnabled.
            disable = true;
        case 8: // enable
            {
            if (argv.length < 2
                    || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
        	MENU_HANDLE = argv[1];
        	if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
        	}
            cguimenu = (CobolGUIMenu)id;
    		int menuId = -1;
            if (argv.length > 2)
            	if (!(argv[2] instanceof NumericVar)) {
                    RESULT.set(0);
                    break;
            	} else menuId=argv[2].toint();
            if (cguimenu != null)
            	cguimenu.setEnabled (!disable, menuId);
            }
            break;
        case 10: // attach a menu to a window, or show a tray menu
            {
            if (argv.length == 0) {
                RESULT.set(0);
                break;
            }
            DisplayWindow dw = null;
            cguimenu = null;
    		// argv[1] names the menu; a handle that resolves to null leaves cguimenu null, so the
    		// window's menu bar is set to null. argv[2] is read only for non-tray menus and picks
    		// the window.
    		if (argv.length > 1) {
    			if (!isHandle(argv[1])) {
                    RESULT.set(0);
                    break;
    			}
                if ((id=getId(argv[1]))!=null) {
                    if (!(id instanceof CobolGUIMenu)) {
                        RESULT.set(0);
                        break;
                    }
                    cguimenu = (CobolGUIMenu)id;
                }
                if (cguimenu != null && cguimenu.getType() != 3 && argv.length > 2
                        && isHandle(argv[2]) && (id=getId(argv[2]))!=null) {
                    if (!(id instanceof DisplayWindow)) {
                        RESULT.set(0);
                        break;
                    }
                    dw = (DisplayWindow)id;
                }
    		}
            // Tray menus go to ServerMenuManager; other menus become the menu bar of the named
            // window, or of the current window when none was given.
            if (cguimenu != null && cguimenu.getType() == 3)
            	ServerMenuManager.showTray(cguimenu);
            else {
            	if (dw == null) {
            		dw = env.getCurrentWindow();
            	}
            	if (dw != null) {
            		dw.setMenuBar(cguimenu);
            	}
            }
            // After the new menu is in place, every menu queued by op 21 is destroyed and the
            // queue is emptied; this is the only place the queue is drained.
            int n=psd.destroyDelayedList.size();
            for (int i=0;i<n;i++)
            	((CobolGUIMenu)psd.destroyDelayedList.elementAt(i)).destroyMenuRecur ();
            psd.destroyDelayedList.clear();
            }
            break;
        case 11: // current menu bar
            if (argv.length != 1) {
                RESULT.set(0);
                break;
            }
            if (env.getCurrentWindow() == null) {
                RESULT.set(0);
                break;
            }
            RESULT.setId(env.getCurrentWindow().getMenuBar());
            break;
        case 13: // block
            block = true;
        case 14: // unblock
            if (argv.length != 1) {
                RESULT.set(0);
                break;
            }
            // Block requests nest: two blocks raise the count to 2, the first unblock lowers it to
            // 1 without touching the menu bar, and the second brings it to 0 and unblocks. An
            // unblock at 0 leaves the count at 0.
            if (block) {
                psd.block_count++;
            } else if (psd.block_count > 0)
                psd.block_count --;
            if (env.getCurrentWindow() != null) {
                cguimenu = env.getCurrentWindow().getMenuBar();
            }
            if (cguimenu != null) {
                // setBlock(true) runs only on the step from 0 to 1, and setBlock(false) runs
                // whenever the count is 0 after an unblock, so nested blocks reach the menu bar
                // only once.
                if (block && psd.block_count == 1) {
                    cguimenu.setBlock(true);
                }
                if (!block && psd.block_count == 0) {
                    cguimenu.setBlock(false);
                }
            }
            break;
        case 15: // get block count
            if (argv.length != 1) {
                RESULT.set(0);
                break;
            }
            // The count is returned as a number with no decimals in place of the usual 0/1 status.
            RESULT.set(CobolNum.noo(psd.block_count, 0), false, false);
            break;
        case 16: // set block count
            if (argv.length != 2 || !(argv[1] instanceof NumericVar)) {
                RESULT.set(0);
                break;
            }
            // Overwrites the count without calling setBlock, so the menu bar's blocked state is
            // left as it is; the next op 13 or 14 acts on the new count.
            psd.block_count = argv[1].toint();
            break;
        case 17: // release the current menu bar
            if (argv.length != 1) {
                RESULT.set(0);
                break;
            }
            if (env.getCurrentWindow() != null) {
                cguimenu = env.getCurrentWindow().getMenuBar();
            }
            // Releases the current window's menu bar and frees its handle in UserHandles; with no
            // menu bar the result is 0.
            if (cguimenu != null) {
	            cguimenu.release();
		        UserHandles.free(cguimenu);
            } else
                RESULT.set(0);
            break;
        case 26: // create a popup menu
            if (!loadScrollIndexes (argv)) {
                RESULT.set(0);
                break;
            }
        	// Type 2 is a popup menu, shown later by op 27.
        	cguimenu = new CobolGUIMenu(env, 2, scrollitems, fixedtopitems, fixedbottomitems, scrollinterval);
            RESULT.setId(cguimenu);
            break;
        case 27: // show a popup menu
            {
            if (argv.length < 2 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            int x,y;
            // -1 marks a coordinate the caller did not give; argv[2] is the row (y) and argv[3]
            // the column (x).
            x=y=-1;
            if (argv.length > 2) y = (argv[2].toint());
            if (argv.length > 3) x = (argv[3].toint());
            cguimenu = (CobolGUIMenu) getId(MENU_HANDLE);
            if (cguimenu != null) {
                cguimenu.showPopup(env.getCurrentWindow(),x,y);
            }
            }
            break;
        case 28:
        case 29: // set an item bitmap
            {
            // Arguments: menu handle, item id, bitmap handle, an optional bitmap number (default
            // 1) and an optional width (default 16).
            if (argv.length < 4 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            cguimenu = (CobolGUIMenu) id;
            int menuId = -1;
            if (!(argv[2] instanceof NumericVar)) {
                RESULT.set(0);
                break;
            }
            menuId=((NumericVar)argv[2]).integer();
            if (!(isHandle(argv[3]))) {
                RESULT.set(0);
                 break;
            }
            CobolVar bitmapHandle = argv[3];
            int bitmapNumber=1;
            if (argv.length > 4) {
                if (!(argv[4] instanceof NumericVar)) {
                    RESULT.set(0);
                    break;
                }
            	bitmapNumber=((NumericVar)argv[4]).toint();
            }
            int bitmapWidth=16;
            if (argv.length > 5) {
                if (!(argv[5] instanceof NumericVar)) {
                    RESULT.set(0);
                    break;
                }
            	bitmapWidth=((NumericVar)argv[5]).toint();
            }
            if (cguimenu != null) {
                cguimenu.setBitmap (menuId, bitmapHandle, bitmapNumber, bitmapWidth);
            }
            }
            break;
        case 30: // remove an item bitmap
            {
            if (argv.length < 3 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            cguimenu = (CobolGUIMenu) id;
            int menuId = -1;
            if (!(argv[2] instanceof NumericVar)) {
                RESULT.set(0);
                 break;
            }
            menuId=(argv[2].toint());
            if (cguimenu != null) {
                // A null bitmap with -1 as number and width asks setBitmap to drop the item's
                // bitmap.
                cguimenu.setBitmap (menuId, null,-1, -1);
            }
            }
            break;
        case 31: // ensure an item is visible
            if (argv.length != 3 || !(isHandle(argv[1]))) {
                RESULT.set(0);
                break;
            }
            MENU_HANDLE = argv[1];
            if (!((id=getId(MENU_HANDLE)) instanceof CobolGUIMenu)) {
                RESULT.set(0);
                break;
            }
            cguimenu = (CobolGUIMenu)id;
            if (cguimenu != null) {
                cguimenu.ensureVisible(argv[2].toint());
            }
            break;
        case 32: // create a menu from text and ids
            {
            // Arguments: item text, item id, and optionally a second id, a bitmap handle, a bitmap
            // number and a bitmap width.
            if (argv.length < 3) {
                RESULT.set(0);
                break;
            }
            String text = ScreenUtility.rightTrim(argv[1].toString());
            int menuId = 0;
            if (!(argv[2] instanceof NumericVar)) {
                RESULT.set(0);
                break;
            } else
            	menuId=argv[2].toint();
            int menuId2 = 0;
            CobolVar bitmapHandle = null;
            int bitmapNumber = 0;
            int bitmapWidth = 0;
            if (argv.length > 3) {
                if (!(argv[3] instanceof NumericVar)) {
                    RESULT.set(0);
                    break;
                } else
                	menuId2=argv[3].toint();
                // The bitmap number becomes 1 once a bitmap handle is given, and the width becomes
                // 16 only once a number is given, so with exactly five arguments the width passed
                // on stays 0.
                if (argv.length > 4) {
                	bitmapHandle = argv[4];
                	bitmapNumber=1;
                    if (argv.length > 5) {
                        if (!(argv[5] instanceof NumericVar)) {
                            RESULT.set(0);
                            break;
                        } else
                        	bitmapNumber = argv[5].toint();
                        bitmapWidth=16;
                        if (argv.length > 6) {
                            if (!(argv[6] instanceof NumericVar)) {
                                RESULT.set(0);
                                break;
                            } else
                            	bitmapWidth = argv[6].toint();
                        }
                    }
                }
            }
        	cguimenu = new CobolGUIMenu(env, text, menuId, menuId2, bitmapHandle, bitmapNumber, bitmapWidth);
            RESULT.setId(cguimenu);
            }
            break;
        default:
            RESULT.set(0);
            break;
        }
        return RESULT;
    }


    public void perform(int begin, int end) {
    }

    public void finalize() {
    }

    private boolean isHandle (CobolVar cv) {
		// Only the type is checked here, so a handle that passes can still resolve to null in
		// getId.
		return cv instanceof ObjectVar || cv instanceof NumericVar;
	}

	/**
	 * An object variable carries its object directly; a number is looked up in UserHandles. Any
	 * other type yields null, which every caller treats as not a menu or not a window.
	 */
	private Object getId (CobolVar handle) {
		if (handle instanceof ObjectVar)
			return ((ObjectVar)handle).getId();
		if (handle instanceof NumericVar) {
			return UserHandles.getId(handle.toint());
		}
		return null;
	}

	/**
	 * Reads up to four numeric arguments after the op code into scrollitems, fixedtopitems,
	 * fixedbottomitems and scrollinterval, in that order, and stops at the first missing one. More
	 * than five arguments, or a non-numeric one, returns false. For example, argv of length 3 sets
	 * scrollitems and fixedtopitems and leaves the other two at 0.
	 */
	private boolean loadScrollIndexes (CobolVar[] argv) {
        boolean Return=true;
		if (argv.length > 5) {
			Return=false;
		} else if (argv.length > 1) {
			if (!(argv[1] instanceof NumericVar)) {
				Return=false;
			} else {
				scrollitems=argv[1].toint();
				if (argv.length > 2) {
					if (!(argv[2] instanceof NumericVar)) {
						Return=false;
					} else {
						fixedtopitems=argv[2].toint();
						if (argv.length > 3) {
							if (!(argv[3] instanceof NumericVar)) {
								Return=false;
							} else {
								fixedbottomitems=argv[3].toint();
								if (argv.length > 4) {
									if (!(argv[4] instanceof NumericVar)) {
										Return=false;
									} else {
										scrollinterval=argv[4].toint();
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
