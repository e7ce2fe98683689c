package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Screen logic for a configuration editor: builds the menus, picks the XFD directory and switches
 * the settings controls on or off depending on the tree contents.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {

	private NumericVar RETURN_CODE;
	private NumericVar MENU_HANDLE = Factory.getVarBinary(MENU_HANDLE$0, 0, 4, false, null, null, null, "MENU-HANDLE", false, 9, 0, true, false, false, false);
	private NumericVar SUB_HANDLE_1 = Factory.getVarBinary(SUB_HANDLE_1$0, 0, 4, false, null, null, null, "SUB-HANDLE-1", false, 9, 0, true, false, false, false);
	private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
	private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME", false, false);
	private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, $0$, null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
	private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
	private PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false, false);
	private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS", false, false);
	private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, $0$, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
	private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
	private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME", false, false);
	
	private PicX SCR_XFDDIR;
	
	private NumericVar I;
	
	private NumericVar BMP_NEW;
	private NumericVar BMP_SAVE;
	private NumericVar BMP_ABOUT;
	private NumericVar BMP_DEL;
	private NumericVar BMP_REN;
	
	private NumericVar MAIN_MENU;
	private NumericVar TREE_MENU;
	
	private BaseGUIControl EF_EFD;

	static final PicX $123$ = Factory.getStrLiteral(" ");
	static final PicX $396$ = Factory.getStrLiteral("&Rename Database");
	static final NumericVar $74$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX $405$ = Factory.getStrLiteral("\\");
	static final NumericVar $242$ = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar $240$ = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar $239$ = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar $238$ = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX $402$ = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final PicX $395$ = Factory.getStrLiteral("&New Database");
	static final PicX $398$ = Factory.getStrLiteral("&Delete Database");
	static final PicX $397$ = Factory.getStrLiteral("&Save Changes");
	static final PicX $401$ = Factory.getStrLiteral("&About");
	static final PicX $400$ = Factory.getStrLiteral("&Help");
	static final PicX $399$ = Factory.getStrLiteral("&Exit");
	static final NumericVar $103$ = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar $102$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $101$ = Factory.getNumLiteral(26L, 2, 0, false);
	static final PicX $394$ = Factory.getStrLiteral("&File");
	static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $20$ = Factory.getNumLiteral(10L, 2, 0, false);

	private final int BUILD_MENUS() throws GotoException 
	{
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), $0$.byVal(), $394$.byVal(), $0$.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $395$.byVal(), $238$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $396$.byVal(), $12$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $397$.byVal(), $239$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $398$.byVal(), $242$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// This entry has no label and no id, so no bitmap call can refer to it.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $74$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $399$.byVal(), $102$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// SUB_HANDLE_1 can be reused because the File submenu is already attached to the bar; from
		// here on it holds the Help submenu.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), $0$.byVal(), $400$.byVal(), $0$.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $401$.byVal(), $240$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		
		// menu item bitmaps
		try {
			// Bitmaps are attached through the bar's handle by item id, so the ids here (1001, 2,
			// 1002, 1005, 1003) must match those given when the items were added.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $238$.byVal(), BMP_NEW.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $12$.byVal(), BMP_REN.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $239$.byVal(), BMP_SAVE.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $242$.byVal(), BMP_DEL.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $240$.byVal(), BMP_ABOUT.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		
		// Copies the raw 4 bytes of the menu-bar handle before MENU_HANDLE is reused for the
		// popup. Moving this after the popup is created would lose the bar's handle.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, MAIN_MENU.getMemory(), 0, 4);
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$20$.byVal(), MAIN_MENU.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// popup menu for the tree view
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {
					$101$.byVal()
			})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// The popup reuses the bar's item ids, so choosing an entry here raises the same id as
			// the matching bar entry.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $395$.byVal(), $238$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $396$.byVal(), $12$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $398$.byVal(), $242$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $238$.byVal(), 
					BMP_NEW.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $12$.byVal(), 
					BMP_REN.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $239$.byVal(), 
					BMP_SAVE.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $242$.byVal(), 
					BMP_DEL.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Same 4-byte handle copy for the popup. It must stay last, after every item and bitmap is
		// attached through MENU_HANDLE.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, TREE_MENU.getMemory(), 0, 4);
		return 0;
	}
	
	private final int BROWSE_FOLDER() throws GotoException 
	{
		// OPENSAVE-DATA is 1120 bytes: 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128. Each field is
		// reset so nothing left from an earlier call is passed to the dialog.
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// OPNSAV-FILTERS is declared at offset 350 in the shared OPENSAVE-DATA buffer, and the
		// offset and length 512 here must match that declaration.
		Factory.cp($402$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {$12$.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Only a result above 0 counts as a choice. Zero or a negative result leaves SCR_XFDDIR
		// and the entry field unchanged.
		if (RETURN_CODE.tolong() > $0$.theValue.lnUnscValue) {
			(I).defaultInitialize(); ;
			OPNSAV_FILENAME.inspect(new NumericVar[] {I}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {$235$}, new CobolVar[] {null}, new boolean[] {true});
			I.moveTo(I);
			// scan back to the last path separator
			while (true) {
				// Position 1 is never tested. If no separator is found, only the first character
				// is kept.
				if (I.theValue.lnUnscValue == $3$.theValue.lnUnscValue) {
					break;
				}
				boolean empty_check;
				empty_check = Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $404$.getMemory(), 0, $404$.length()) == 0;
				if (!empty_check) {
					empty_check = Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $405$.getMemory(), 0, $405$.length()) == 0;
				}
				if (empty_check) {
					I.subFromMe(1L);
					break;
				}
				I.addToMe(-1L);
			}
			Factory.subMv(OPNSAV_FILENAME, 1, I.theValue.intValue(), false, SCR_XFDDIR, 1, 0, true);
			(I).defaultInitialize(); ;
			// Reversed at 288. The space count at 287 must stay between the pair.
			SCR_XFDDIR.inspect($235$, $334$);
			SCR_XFDDIR.inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$123$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
			SCR_XFDDIR.inspect(new int[] {1}, new CobolVar[] {$334$}, new CobolVar[] {$235$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
			// A directory with at least one space is wrapped in $406$ on both sides.
			if (I.theValue.lnUnscValue > $0$.theValue.lnUnscValue) {
				SCR_XFDDIR.string(new CobolVar[] {$406$, SCR_XFDDIR, $406$}, new CobolVar[] {null, $235$, null}, new boolean[] {false, true, false}, null, false);
			}
			ScrFactory.getGUIEnviroment().modifyControl(EF_EFD)
				.modifyUsing(SCR_XFDDIR, "NO_TABLE").endModify();
			// Runs after SCR_XFDDIR is final, so a defaulted prefix gets the wrapped form.
			UPDATE_FPREFIX();
		}
		return 0;
	}
	
	private final int UPDATE_FPREFIX() throws GotoException 
	{
		boolean empty_check;
		// The prefix is defaulted only while all 4098 bytes still compare equal to $235$, so a
		// prefix the user typed is kept.
		empty_check = Factory.cmp(SCR_FPREF.getMemory(), 293, 4098, $235$.getMemory(), 0, $235$.length()) == 0;
		if (empty_check) {
			// default the file prefix to the XFD directory
			byte[] memory = SCR_XFDDIR.getMemory();
			// Offsets 37 and 293 are positions in the screen buffer that SCR_XFDDIR and SCR_FPREF
			// share, so this copies the directory's 256 bytes straight into the prefix field.
			System.arraycopy(memory, 37, memory, 293, 256);
			// Fills the rest of the prefix field: 549 + 3842 = 4391 = 293 + 4098, so the whole
			// 4098-byte field is covered.
			Factory.spl(memory, 549, 3842);
			ScrFactory.getGUIEnviroment().modifyControl(EF_PREF)
				.modifyUsing(SCR_FPREF, "NO_TABLE").endModify();
		}
		return 0;
	}
	
	private final int ABILITATION() throws GotoException 
	{
		// CONTROLS_STATUS works as a latch: this branch runs only on the change to an empty tree,
		// and the branch at 352 only on the change back. A negative TV_ITMS triggers neither.
		if (TV_ITMS.theValue.lnUnscValue == $0$.theValue.lnUnscValue && CONTROLS_STATUS.compareTo($3$) == 0) {
			CONTROLS_STATUS.set(0L);
			Factory.cp($324$.getMemory(), TAB_LABEL.getMemory(), 0, 32);
			UPDATE_TAB();
			// Both the SCR_ fields and their BAK_ counterparts are cleared, and the group is
			// redisplayed only after all of them are reset.
			SCR_HOST.defaultInitialize();
			SCR_PORT.defaultInitialize();
			SCR_XFDDIR.defaultInitialize();
			SCR_FPREF.defaultInitialize();
			SCR_FSUF.defaultInitialize();
			SCR_FCASE.defaultInitialize();
			SCR_FLAGS.defaultInitialize();
			SCR_CHRSET.defaultInitialize();
			SCR_JBDATE.defaultInitialize();
			SCR_SIGN.defaultInitialize();
			SCR_STRNUL.defaultInitialize();
			SCR_MOC.defaultInitialize();
			SCR_READO.defaultInitialize();
			SCR_TRACE.defaultInitialize();
			BAK_HOST.defaultInitialize();
			BAK_PORT.defaultInitialize();
			BAK_XFDDIR.defaultInitialize();
			BAK_FPREF.defaultInitialize();
			BAK_FSUF.defaultInitialize();
			BAK_FCASE.defaultInitialize();
			BAK_FLAGS.defaultInitialize();
			BAK_CHRSET.defaultInitialize();
			BAK_JBDATE.defaultInitialize();
			BAK_SIGN.defaultInitialize();
			BAK_STRNUL.defaultInitialize();
			BAK_MOC.defaultInitialize();
			BAK_READO.defaultInitialize();
			BAK_TRACE.defaultInitialize();
			ScrFactory.getGUIEnviroment()
				.display(SETTINGS_GROUP).endDisplay();
			DISABLE_ACTIONS();
		}
		if (TV_ITMS.theValue.lnUnscValue > $0$.theValue.lnUnscValue && CONTROLS_STATUS.compareTo($0$) == 0) {
			// The status is set before the redisplay, so a second call with items present does
			// nothing.
			CONTROLS_STATUS.set(1L);
			ScrFactory.getGUIEnviroment()
				.display(SETTINGS_GROUP).endDisplay();
			ENABLE_ACTIONS();
		}
		return 0;
	}
	
}
