package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Configuration program run as numbered sections. MAIN loads the settings, builds the window and
 * runs the event loop until the user quits. It ends through StopRunException, not by returning.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall,
		IsInitial {

	/**
	 * Filled by the ACCEPT of system information in MAIN. OPERATING_SYSTEM overlays its first 10
	 * bytes.
	 */
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
	SYSTEM_INFORMATION$0, 0, 68, false, null, null, null,
	"SYSTEM-INFORMATION", false, false);

	/**
	 * Only 10 characters wide, so the Windows literals it is compared with are cut to 10
	 * characters as well (for example "Windows Se").
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
	SYSTEM_INFORMATION, 0, 10, false, null, null, null,
	"OPERATING-SYSTEM", false, false);

	private PicX EVENT_STATUS = Factory.getVarAlphanum(
	EVENT_STATUS$0, 0, 25, false, null, null, null,
	"EVENT-STATUS", false, false);

	private PicX SCREEN_CONTROL = Factory.getVarAlphanum(
	SCREEN_CONTROL$0, 0, 10, false, null, null, null,
	"SCREEN-CONTROL", false, false);

	private PicX USER_HOME = Factory.getVarAlphanum(
	USER_HOME$0, 0, 256, false, null, null, null,
	"USER-HOME", false, false);

	/**
	 * Filled by J$GETFROMLAF in MAIN with the look-and-feel value for "Label.font".
	 */
	private NumericVar LABEL_FONT = Factory.getVarObject(
	LABEL_FONT$0, 0, 4, false, null, null, null,
	"LABEL-FONT", false, 0, 0, false, false, false);

	/**
	 * The current screen values. They are compared byte by byte with SCR_SETTINGS_BK over 4429
	 * bytes, and any difference counts as unsaved changes.
	 */
	private PicX SCR_SETTINGS;

	private PicX SCR_SETTINGS_BK;

	private NumericVar USR_RESPONSE;

	private NumericVar KEY_STATUS;

	private NumericVar H_TOOLS;

	private NumericVar LM_SCALE1;

	private PicX VAR_LAYOUT;

	private NumericVar BMP_DB;

	private NumericVar BMP_FORM;

	private NumericVar BMP_NEW;

	private NumericVar BMP_SAVE;

	private NumericVar BMP_ABOUT;

	private NumericVar BMP_DEL;

	private NumericVar BMP_SETTINGS;

	private NumericVar BMP_REN;

	private NumericVar BMP_CON;

	private NumericVar CONTROLS_STATUS;

	private PicX TV_ENTRY_REASON;

	private BaseGUIControl S_TOOLS;

	private BaseGUIControl MAIN_SCREEN;

	private BaseGUIControl TV;

	private NumericVar RETURN_CODE;

	private Throwable EXCEPTION_OBJECT;

	static final PicX $304$ = Factory.getStrLiteral("colormap.high");

	static final PicX $322$ = Factory.getStrLiteral("velteRa UDBC Configuration Tool");

	static final NumericVar $320$ = Factory.getNumLiteral(355L,2,1,false);

	static final PicX $323$ = Factory.getStrLiteral("Save changes?");

	static final PicX $316$ = Factory.getStrLiteral("ren.png");

	static final PicX $312$ = Factory.getStrLiteral("save.png");

	static final PicX $294$ = Factory.getStrLiteral("strip-trailing-spaces");

	static final PicX $61$ = Factory.getStrLiteral("Windows 10");

	static final PicX $59$ = Factory.getStrLiteral("Windows 8");

	static final PicX $303$ = Factory.getStrLiteral("colormap.default");

	static final PicX $298$ = Factory.getStrLiteral("font.default");

	static final PicX $301$ = Factory.getStrLiteral("27");

	static final PicX $311$ = Factory.getStrLiteral("new.png");

	static final PicX $307$ = Factory.getStrLiteral("user.home");

	static final PicX $310$ = Factory.getStrLiteral("form.png");

	static final PicX $56$ = Factory.getStrLiteral("Windows 7");

	static final PicX $296$ = Factory.getStrLiteral("file.status");

	static final PicX $300$ = Factory.getStrLiteral("quit_mode");

	static final PicX $57$ = Factory.getStrLiteral("WINDOWS");

	static final PicX $309$ = Factory.getStrLiteral("database.png");

	static final PicX $319$ = Factory.getStrLiteral("Label.font");

	static final PicX $317$ = Factory.getStrLiteral("lightning.png");

	static final PicX $314$ = Factory.getStrLiteral("del.png");

	static final PicX $50$ = Factory.getStrLiteral("Windows 98");

	static final PicX $295$ = Factory.getStrLiteral("1");

	static final PicX $52$ = Factory.getStrLiteral("Windows NT");

	static final PicX $313$ = Factory.getStrLiteral("about.png");

	static final PicX $315$ = Factory.getStrLiteral("settings.png");

	static final PicX $58$ = Factory.getStrLiteral("Windows Se");

	static final NumericVar $105$ = Factory.getNumLiteral(30L,2,0,false);

	static final PicX $51$ = Factory.getStrLiteral("Windows Me");

	static final PicX $53$ = Factory.getStrLiteral("Windows 20");

	static final PicX $49$ = Factory.getStrLiteral("Windows 95");

	static final NumericVar $14$ = Factory.getNumLiteral(4L,1,0,false);

	static final NumericVar $13$ = Factory.getNumLiteral(3L,1,0,false);

	static final NumericVar $3$ = Factory.getNumLiteral(1L,1,0,false);

	static final PicX $55$ = Factory.getStrLiteral("Windows Vi");

	@Override
	public void perform(int section, int stopAt) {

		boolean toContinue = true;
		while (toContinue) {
			try {
				switch (section) {
				case 1:
					section = MAIN();
					if (stopAt == 1){
						toContinue = false;
						continue;
					}
				case 2:
					section = INIT_SCR();
					if (stopAt == 2){
						toContinue = false;
						continue;
					}
				case 3:
					section = TV_EVENT();
					if (stopAt == 3){
						toContinue = false;
						continue;
					}
				case 4:
					section = TV_SELCHANGE();
					if (stopAt == 4){
						toContinue = false;
						continue;
					}
				case 5:
					section = NEW_DATABASE();
					if (stopAt == 5){
						toContinue = false;
						continue;
					}
				case 6:
					section = REMOVE_DATABASE();
					if (stopAt == 6){
						toContinue = false;
						continue;
					}
				case 7:
					section = DB_TO_SCR();
					if (stopAt == 7){
						toContinue = false;
						continue;
					}
				case 8:
					section = SCR_TO_DB();
					if (stopAt == 8){
						toContinue = false;
						continue;
					}
				case 9:
					section = CURRENT_SCREEN_VALUES();
					if (stopAt == 9){
						toContinue = false;
						continue;
					}
				case 10:
					section = INIT_DB_DATA();
					if (stopAt == 10){
						toContinue = false;
						continue;
					}
				case 11:
					section = LOAD_FROM_REGISTRY();
					if (stopAt == 11){
						toContinue = false;
						continue;
					}
				case 12:
					section = REG_QUERY();
					if (stopAt == 12){
						toContinue = false;
						continue;
					}
				case 13:
					section = REG_OPEN();
					if (stopAt == 13){
						toContinue = false;
						continue;
					}
				case 14:
					section = LOAD_FROM_FILE();
					if (stopAt == 14){
						toContinue = false;
						continue;
					}
				case 15:
					section = BACKUP_INI();
					if (stopAt == 15){
						toContinue = false;
						continue;
					}
				case 16:
					section = SAVE_CHANGES();
					if (stopAt == 16){
						toContinue = false;
						continue;
					}
				case 17:
					section = SAVE_REGISTRY();
					if (stopAt == 17){
						toContinue = false;
						continue;
					}
				case 18:
					section = REG_SET();
					if (stopAt == 18){
						toContinue = false;
						continue;
					}
				case 19:
					section = SAVE_FILE();
					if (stopAt == 19){
						toContinue = false;
						continue;
					}
				case 20:
					section = BUILD_MENUS();
					if (stopAt == 20){
						toContinue = false;
						continue;
					}
				case 21:
					section = BROWSE_FOLDER();
					if (stopAt == 21){
						toContinue = false;
						continue;
					}
				case 22:
					section = UPDATE_FPREFIX();
					if (stopAt == 22){
						toContinue = false;
						continue;
					}
				case 23:
					section = ABILITATION();
					if (stopAt == 23){
						toContinue = false;
						continue;
					}
				case 24:
					section = DISABLE_ACTIONS();
					if (stopAt == 24){
						toContinue = false;
						continue;
					}
				case 25:
					section = ENABLE_ACTIONS();
					if (stopAt == 25){
						toContinue = false;
						continue;
					}
				case 26:
					section = UPDATE_TAB();
					if (stopAt == 26){
						toContinue = false;
						continue;
					}
				case 27:
					section = TEST_CONNECTION();
					if (stopAt == 27){
						toContinue = false;
						continue;
					}
				case 28:
					section = ABOUT();
					if (stopAt == 28){
						toContinue = false;
						continue;
					}
				}
				// Reached after section 28, or when section matches no case. Nothing more is run.
				toContinue = false;
			} catch (GotoException g) {
				section = g.parNum;
			} catch (ExitSectionException e) {
				toContinue = false;
			}
		}
	}

	public void declaratives(int section, int stopAt) throws GotoException {

		boolean toContinue = true;
		while (toContinue) {
			try {
				switch (section) {
				case 1:
					section = declarative$INI();
					if (stopAt == 1){
						toContinue = false;
						continue;
					}
				case 2:
					section = declarative$INI_1();
					if (stopAt == 2){
						toContinue = false;
						continue;
					}
				}
				// Falling past the last declarative without meeting stopAt ends the run with the
				// current RETURN_CODE.
				throw new StopRunException(RETURN_CODE.toint());
			} catch (ExitSectionException e) {
				toContinue = false;
			}
		}
	}

	private final int declarative$INI() throws GotoException {

		return 0;
	}

	private final int declarative$INI_1() throws GotoException {

		return 0;
	}

	private final int MAIN() throws GotoException {

		// The environment settings are applied before any screen or file work, so everything after
		// them sees these values.
		Factory.setEnv($294$.toString(), $295$.toString());
		Factory.setEnv($296$.toString(), $297$.toString());
		Factory.setEnv($298$.toString(), $299$.toString());
		Factory.setEnv($300$.toString(), $301$.toString());
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$303$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$304$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$305$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {
			$307$.byVal(), USER_HOME.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// ACCEPT
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows systems read the settings from the registry, all others from file
		if (($52$.compareTo(OPERATING_SYSTEM)==0 && false) || (OPERATING_SYSTEM.compareTo($52$)==0 || OPERATING_SYSTEM.compareTo($49$)==0 || OPERATING_SYSTEM.compareTo($50$)==0 || OPERATING_SYSTEM.compareTo($51$)==0 || OPERATING_SYSTEM.compareTo($53$)==0 || OPERATING_SYSTEM.compareTo($54$)==0 || OPERATING_SYSTEM.compareTo($55$)==0 || OPERATING_SYSTEM.compareTo($57$)==0 || OPERATING_SYSTEM.compareTo($56$)==0 || OPERATING_SYSTEM.compareTo($58$)==0 || OPERATING_SYSTEM.compareTo($59$)==0 || OPERATING_SYSTEM.compareTo($60$)==0 || OPERATING_SYSTEM.compareTo($61$)==0)) {
			LOAD_FROM_REGISTRY();
		} else {
			LOAD_FROM_FILE();
		}
		// Every bitmap handle is loaded before BUILD_MENUS and INIT_SCR, which attach BMP_DB and
		// BMP_SETTINGS to controls.
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $309$.byVal()
			})).moveTo(BMP_DB);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $310$.byVal()
			})).moveTo(BMP_FORM);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $311$.byVal()
			})).moveTo(BMP_NEW);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $312$.byVal()
			})).moveTo(BMP_SAVE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $313$.byVal()
			})).moveTo(BMP_ABOUT);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $314$.byVal()
			})).moveTo(BMP_DEL);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $315$.byVal()
			})).moveTo(BMP_SETTINGS);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $316$.byVal()
			})).moveTo(BMP_REN);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $317$.byVal()
			})).moveTo(BMP_CON);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
			$3$.byVal(), $319$.byVal(), LABEL_FONT.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//DISPLAY
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize($320$.num().floatValue(), $321$.theValue.floatValue()).setTitle($322$).setTitlePosition(2).setBackLow(true).setResizable(true).setMinSize($321$).setMinLines($320$).setLayoutManager(LM_SCALE1).endDisplay();
		}
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUITerminalDisplay(VAR_LAYOUT).setVisible(false).setNoadvancing(true));
		// The menus are built after the window exists and before the toolbar. S_TOOLS is then
		// displayed inside the toolbar whose handle H_TOOLS was just set, so these steps must stay
		// in this order.
		BUILD_MENUS();
		ScrFactory.getGUIDisplayToolBar().setHandle(H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIEnviroment().getControl(S_TOOLS, H_TOOLS),H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(MAIN_SCREEN).endDisplay();
		//END-DISPLAY
		INIT_SCR();
		// Event loop. Each pass accepts on MAIN_SCREEN until the runtime reports the accept as
		// finished, then acts on KEY_STATUS. Only the quit path breaks out.
		while (true) {
			try {
				CobolRecordAccept accept = null;
				// No timeout, so the accept waits for as long as it takes for user input.
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					accept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, null, MAIN_SCREEN, true, null, accept,
						false), true, false);
					// Events whose action is not 2 are answered and passed to exception handling
					// inside this inner loop.
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(
							KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,
							SCREEN_CONTROL, EVENT_STATUS, null, accept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,
					SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
			} catch (AcceptException ex1) {
				// An AcceptException does not leave the loop. It is stored, and KEY_STATUS is
				// still dispatched below.
				EXCEPTION_OBJECT = ex1;
			}
			switch (KEY_STATUS.toint()) {
			case 2:
				// This only acts while CONTROLS_STATUS equals 1. The entry reason is set before
				// the tree's ACTION property is changed.
				if(CONTROLS_STATUS.compareTo($3$)==0) {
					Factory.cp($237$.getMemory(), TV_ENTRY_REASON.getMemory(), 0);
					ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, "ACTION", $105$).endModify();
				}
				continue;
			case 27:
				// The current values are gathered first, so the comparison below sees what is on
				// screen.
				CURRENT_SCREEN_VALUES();
				// unsaved changes: current settings differ from the backup copy
				if(Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4429)!=0) {
					// Answer 1 saves and quits, and answer 2 quits without saving. Any other
					// answer goes back to the event loop without quitting.
					ScrFactory.getGUIMessageBox().setText($323$ + "").setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
					switch (USR_RESPONSE.toint()) {
					case 1:
						SAVE_CHANGES();
						break;
					case 2:
						break;
					default:
						continue;
					}
				}
				// Leaves the switch. The break after it then leaves the event loop. This is the
				// only way out.
				break;
			case 1001:
				NEW_DATABASE();
				continue;
			case 1002:
				// Same unsaved-changes check as on quit. The program stays in the loop whatever
				// the answer, and saves only on answer 1.
				if(Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4429)!=0) {
					ScrFactory.getGUIMessageBox().setText($323$ + "").setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
					if(USR_RESPONSE.theValue.lnUnscValue==$3$.theValue.lnUnscValue) {
						SAVE_CHANGES();
					}
				}
				continue;
			case 1003:
				ABOUT();
				continue;
			case 1004:
				BROWSE_FOLDER();
				continue;
			case 1005:
				// Removal is offered only while CONTROLS_STATUS equals 1. Otherwise the key is
				// ignored.
				if(CONTROLS_STATUS.compareTo($3$)==0) {
					REMOVE_DATABASE();
				}
				continue;
			case 1006:
				TEST_CONNECTION();
				continue;
			default:
				continue;
			}
			break;
		}
	//END-ACCEPT
	KEY_STATUS.setZero();
	finalize();
	throw new StopRunException(RETURN_CODE.toint());
	}

	private final int INIT_SCR() throws GotoException {

		// The settings tab uses the BMP_SETTINGS handle, so MAIN must load the bitmaps before this
		// runs.
		ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN).modifyProp("TAB-TO-ADD", $324$).modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CASE).modifyProp("ITEM-TO-ADD", $325$).modifyProp("ITEM-TO-ADD", $326$).modifyProp("ITEM-TO-ADD", $327$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CHRS).modifyProp("ITEM-TO-ADD", $328$).modifyProp("ITEM-TO-ADD", $329$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_FLAG).modifyProp("ITEM-TO-ADD", $330$).modifyProp("ITEM-TO-ADD", $331$).modifyProp("ITEM-TO-ADD", $332$).modifyProp("ITEM-TO-ADD", $333$).endModify();
		// MASS-UPDATE 1 brackets the item loop and is turned back off right after the loop.
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $3$).endModify();
		// DB_IDX runs from 1 to DB_COUNT inclusive. When DB_COUNT is 0, no tree item is added.
		$3$.moveTo(DB_IDX);
		while(DB_IDX.tolong()<=DB_COUNT.tolong()) {
			// Each database becomes a top-level item (PARENT 0) with no children. Its index goes
			// into HIDDEN-DATA, which lets a tree item be mapped back to its entry in DB_NAME.
			ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT", $0$).modifyProp("ITEM-TO-ADD", DB_NAME.at(DB_IDX.num().intValue())).modifyProp("BITMAP-HANDLE", BMP_DB).modifyProp("HIDDEN-DATA", DB_IDX).modifyProp("HAS-CHILDREN", $0$).endModify();
			// TV_ITMS is only increased here and never reset. With DB_COUNT 3 and TV_ITMS 0 on
			// entry, it ends at 3.
			TV_ITMS.addToMe(1L);
			DB_IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $0$).endModify();
		// Runs after the tree is filled, when the number of databases is known.
		ABILITATION();

		return 0;
	}

}
