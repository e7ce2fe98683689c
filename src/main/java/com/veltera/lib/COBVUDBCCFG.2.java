package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Runs both as a standalone program through main() and as a called program through call(). Each
 * COBOL data item is a view onto a fixed byte buffer, so its offset and length decide which bytes
 * it shares.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {

    String[] gArgs;

    /**
     * One-digit zero literal with no decimals. It is the initial value of OPNSAV-FLAGS and
     * OPNSAV-DEFAULT-FILTER.
     */
    static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);

	private byte RETURN_CODE$0[];
    private NumericVar RETURN_CODE;
	private byte TRANSACTION_STATUS$0[];
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    byte file$INI$0[] = Factory.getMem(1024);
    private PicX INI = Factory.getVarAlphanum(file$INI$0, 0, 1024, false, null,
      null, null, "INI", false, false);
    /**
     * INI-LINE covers the same 1024 bytes of the INI record from offset 0, so a write through
     * either name changes the other.
     */
    private PicX INI_LINE = Factory.getVarAlphanum(INI, 0, 1024, false, null,
      null, null, "INI-LINE", false, false);
    private byte SYSTEM_INFORMATION$0[] = Factory.getMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null,
      null, null, "SYSTEM-INFORMATION", false, false);
        /**
         * The 68-byte block is mapped only in part: bytes 0-9 hold the OS name, and bytes 38-39
         * and 40-41 hold the two-digit version parts. The other bytes have no name here.
         */
        private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null,
          null, null, "OPERATING-SYSTEM", false, false);
        private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null,
          null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null,
          null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
    private byte EVENT_STATUS$0[] = Factory.getMem(25);
    private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null,
      null, null, "EVENT-STATUS", false, false);
        /**
         * EVENT-TYPE uses bytes 0-3, EVENT-DATA-2 bytes 16-23 and EVENT-ACTION byte 24, the last
         * byte of the 25. Keep any new field inside that length.
         */
        private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null,
          null, null, "EVENT-TYPE", false, 9, 0, false, false, false);
        private NumericVar EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null,
          null, null, "EVENT-DATA-2", false, 0, 0, true, false, false);
        private NumericVar EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null,
          null, null, "EVENT-ACTION", false, 2, 0, false, false, false);
    private byte SCREEN_CONTROL$0[] = Factory.getMem(10);
    private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null,
      null, null, "SCREEN-CONTROL", false, false);
    private byte MENU_HANDLE$0[] = Factory.getMem(4);
    private NumericVar MENU_HANDLE = Factory.getVarBinary(MENU_HANDLE$0, 0, 4, false, null,
      null, null, "MENU-HANDLE", false, 9, 0, true, false, false, false);
    private byte SUB_HANDLE_1$0[] = Factory.getMem(4);
    private NumericVar SUB_HANDLE_1 = Factory.getVarBinary(SUB_HANDLE_1$0, 0, 4, false, null,
      null, null, "SUB-HANDLE-1", false, 9, 0, true, false, false, false);
    private byte OPENSAVE_DATA$0[] = Factory.getMem(1120);
    private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null,
      null, null, "OPENSAVE-DATA", false, false);
        /**
         * The sub-fields tile the 1120-byte buffer with no gaps: 256+2+12+80+512+2+128+128 = 1120.
         * Changing one width means shifting every later offset.
         */
        private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null,
          null, null, "OPNSAV-FILENAME", false, false);
        private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, COBVUDBCCFG.$0$,
          null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
        private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null,
          null, null, "OPNSAV-DEFAULT-EXT", false, false);
        private PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null,
          null, null, "OPNSAV-TITLE", false, false);
        private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null,
          null, null, "OPNSAV-FILTERS", false, false);
        private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, COBVUDBCCFG.$0$,
          null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null,
          null, null, "OPNSAV-DEFAULT-DIR", false, false);
        private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null,
          null, null, "OPNSAV-BASENAME", false, false);
    private byte USER_HOME$0[] = Factory.getMem(256);
    private PicX USER_HOME = Factory.getVarAlphanum(USER_HOME$0, 0, 256, false, null,
      null, null, "USER-HOME", false, false);
    private byte INI_FILE$0[] = Factory.getMem(256);
    private PicX INI_FILE = Factory.getVarAlphanum(INI_FILE$0, 0, 256, false, null,
      null, null, "INI-FILE", false, false);
    private byte INI_FILE_BK$0[] = Factory.getMem(256);
    private PicX INI_FILE_BK = Factory.getVarAlphanum(INI_FILE_BK$0, 0, 256, false, null,
      null, null, "INI-FILE-BK", false, false);
    private byte FVER$0[] = Factory.getMem(0);
    /**
     * Variable-length item that starts from a zero-byte buffer.
     */
    private PicX FVER = Factory.getVarXAnyLength(FVER$0, 0, 0, false, null,
      null, null, "FVER", false, false);
    private byte LABEL_FONT$0[] = Factory.getMem(4);
    private NumericVar LABEL_FONT = Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null,
      null, null, "LABEL-FONT", false, 0, 0, false, false, false);
    private byte DB_IDX$0[] = Factory.getMem(3);
    private NumericVar DB_IDX = Factory.getVarDisplayAcu(DB_IDX$0, 0, 3, false, null,
      null, null, "DB-IDX", false, 3, 0, false, false, false);
    private byte DB_COUNT$0[] = Factory.getMem(4);
    private NumericVar DB_COUNT = Factory.getVarInt(DB_COUNT$0, 0, 4, false, null,
      null, null, "DB-COUNT", false, 9, 0, false, false, false);
    private byte DB_SETTINGS$0[] = Factory.getMem(4469);
    private PicX DB_SETTINGS = Factory.getVarAlphanum(DB_SETTINGS$0, 0, 4469, false, null,
      new int[]{0}, new int[]{0}, "DB-SETTINGS", false, false);
        /**
         * DB-NAME is the first 32 bytes of the 4469-byte DB-SETTINGS record.
         */
        private PicX DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null,
          new int[]{0}, new int[]{0}, "DB-NAME", false, false);
        private PicX DB_HOST;
        private PicX DB_PORT;
        private PicX DB_XFDDIR;
        private PicX DB_FPREF;
        private PicX DB_FSUF;
        private PicX DB_FCASE;
        private PicX DB_FLAGS;
        private PicX DB_CHRSET;
        private PicX DB_JBDATE;
        private PicX DB_SIGN;
        private PicX DB_STRNUL;
        private PicX DB_MOC;
        private PicX DB_READO;
        private PicX DB_TRACE;
    private byte SCR_SETTINGS$0[];
    private PicX SCR_SETTINGS;
        private PicX SCR_HOST;
        private PicX SCR_PORT;
        private PicX SCR_XFDDIR;
        private PicX SCR_FPREF;
        private PicX SCR_FSUF;
        private PicX SCR_FCASE;
        private PicX SCR_FLAGS;
        private PicX SCR_CHRSET;
        private PicX SCR_JBDATE;
        private NumericVar SCR_SIGN;
        private NumericVar SCR_STRNUL;
        private PicX SCR_MOC;
        private NumericVar SCR_READO;
        private NumericVar SCR_TRACE;
    private byte SCR_SETTINGS_BK$0[];
    private PicX SCR_SETTINGS_BK;
        private PicX BAK_HOST;
        private PicX BAK_PORT;
        private PicX BAK_XFDDIR;
        private PicX BAK_FPREF;
        private PicX BAK_FSUF;
        private PicX BAK_FCASE;
        private PicX BAK_FLAGS;
        private PicX BAK_CHRSET;
        private PicX BAK_JBDATE;
        private NumericVar BAK_SIGN;
        private NumericVar BAK_STRNUL;
        private PicX BAK_MOC;
        private NumericVar BAK_READO;
        private NumericVar BAK_TRACE;
    private byte PROP_NAME$0[];
    private PicX PROP_NAME;
    private byte PROP_VALUE$0[];
    private PicX PROP_VALUE;
    private byte USR_RESPONSE$0[];
    private NumericVar USR_RESPONSE;
    private byte KEY_STATUS$0[];
    private NumericVar KEY_STATUS;
    private byte FILE_STATUS$0[];
    private PicX FILE_STATUS;
    private byte H_TOOLS$0[];
    private NumericVar H_TOOLS;
    private byte LM_SCALE1$0[];
    private NumericVar LM_SCALE1;
    private byte VAR_LAYOUT$0[];
    private PicX VAR_LAYOUT;
    private byte I$0[];
    private NumericVar I;
    private byte BMP_DB$0[];
    private NumericVar BMP_DB;
    private byte BMP_FORM$0[];
    private NumericVar BMP_FORM;
    private byte BMP_NEW$0[];
    private NumericVar BMP_NEW;
    private byte BMP_SAVE$0[];
    private NumericVar BMP_SAVE;
    private byte BMP_ABOUT$0[];
    private NumericVar BMP_ABOUT;
    private byte BMP_DEL$0[];
    private NumericVar BMP_DEL;
    private byte BMP_SETTINGS$0[];
    private NumericVar BMP_SETTINGS;
    private byte BMP_REN$0[];
    private NumericVar BMP_REN;
    private byte BMP_CON$0[];
    private NumericVar BMP_CON;
    private byte FLG_BEGIN_ENTRY$0[];
    private NumericVar FLG_BEGIN_ENTRY;
    private byte CONTROLS_STATUS$0[];
    private NumericVar CONTROLS_STATUS;
    private byte MAIN_MENU$0[];
    private NumericVar MAIN_MENU;
    private byte TREE_MENU$0[];
    private NumericVar TREE_MENU;
    private byte TV_ITM$0[];
    private NumericVar TV_ITM;
    private byte NXT_TV_ITM$0[];
    private NumericVar NXT_TV_ITM;
    private byte TV_ITMS$0[];
    private NumericVar TV_ITMS;
    private byte DB_NEW_NAME$0[];
    private PicX DB_NEW_NAME;
    private byte DB_NAME_COMPARE$0[];
    private PicX DB_NAME_COMPARE;
    private byte NEW_NAME_STATUS$0[];
    private NumericVar NEW_NAME_STATUS;
    private byte TAB_LABEL$0[];
    private PicX TAB_LABEL;
    private byte TV_ENTRY_REASON$0[];
    private PicX TV_ENTRY_REASON;
    private byte OPEN_KEY_HANDLE$0[];
    private NumericVar OPEN_KEY_HANDLE;
    private byte SUBKEY_HANDLE$0[];
    private NumericVar SUBKEY_HANDLE;
    private byte STATUS_CODE$0[];
    private NumericVar STATUS_CODE;
    private byte SUBKEY_NAME$0[];
    private PicX SUBKEY_NAME;
    private byte NAME_SIZE$0[];
    private NumericVar NAME_SIZE;
    private byte DATA_TYPE$0[];
    private NumericVar DATA_TYPE;
    private byte DATA_SIZE$0[];
    private NumericVar DATA_SIZE;
    private byte S_TOOLS$0[];
    private BaseGUIControl S_TOOLS;
    private BaseGUIControl T_NEW;
    private BaseGUIControl T_REN;
    private BaseGUIControl T_SAVE;
    private BaseGUIControl T_DEL;
    private BaseGUIControl BAR;
    private BaseGUIControl PUSH_BUTTON;
    private byte MAIN_SCREEN$0[];
    private BaseGUIControl MAIN_SCREEN;
    private BaseGUIControl TV;
    private BaseGUIControl TB_MAIN;
    private byte SETTINGS_GROUP$0[];
    private BaseGUIControl SETTINGS_GROUP;
    private BaseGUIControl FRAME;
    private BaseGUIControl LB_HOST;
    private BaseGUIControl EF_HOST;
    private BaseGUIControl LB_PORT;
    private BaseGUIControl EF_PORT;
    private BaseGUIControl LB_PREF;
    private BaseGUIControl EF_PREF;
    private BaseGUIControl LB_SUFF;
    private BaseGUIControl EF_SUFF;
    private BaseGUIControl FRAME$1;
    private BaseGUIControl LB_EFD;
    private BaseGUIControl EF_EFD;
    private BaseGUIControl PB_EFFD;
    private BaseGUIControl FRAME$2;
    private BaseGUIControl CK_ASNN;
    private BaseGUIControl CK_SIGN;
    private BaseGUIControl CK_RO;
    private BaseGUIControl CK_TRC;
    private BaseGUIControl LB_CASE;
    private BaseGUIControl CB_CASE;
    private BaseGUIControl LB_CHRS;
    private BaseGUIControl CB_CHRS;
    private BaseGUIControl LB_FLAG;
    private BaseGUIControl CB_FLAG;
    private BaseGUIControl LB_MOC;
    private BaseGUIControl EF_MOC;
    private BaseGUIControl LB_JBD;
    private BaseGUIControl EF_JBD;
    private BaseGUIControl PB_SAVE;
    CobolFile file$INI;

    /**
     * Stores the arguments on this instance and also publishes them through the shared Factory.
     * call() later copies its own arguments only when this has not run. Always returns false.
     */
    public boolean _setCommandLineArgs(String[] args)
    {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = gArgs;
        return false;
    }

    public static void main(String[] args)
    {
        Object[] argv = args;
        // The first call passes null, so call() keeps the arguments already set from the command
        // line. After a new run unit starts, that unit's arguments are passed instead.
        Object[] _argv = null;
        ScreenUtility.setGuiFactory();
        VelteraCall _prog = new COBVUDBCCFG();
        ((COBVUDBCCFG)_prog)._setCommandLineArgs(args);
        int exitCode;
        // The logger may be null, so every use is guarded.
        Logger logger = LoggerFactory.get(2);
        do {        
            try {
                // The program that is actually invoked is the one returned here, not the one
                // passed in.
                _prog = Factory.activeCallsPush(_prog, argv);
                if (logger != null) {
                    logger.info("ENTER PROGRAM \'COBVUDBCCFG\' {");
                }
                // Whatever call() returns must be a CobolVar, either RETURN-CODE or a GOBACK
                // value.
                exitCode = ((CobolVar)_prog.call(_argv)).toint();
            }
            catch (NewRunUnitException e) {
                // Starting a new run unit pops the current program, then loops to run the
                // replacement with its own arguments. The finally block still logs the exit of the
                // program being left.
                Factory.activeCallsPop();
                argv = e.argv;
                _argv = argv;
                _prog = e.call;
                continue;
            }
            catch (StopRunException sre) {
                // STOP RUN supplies its own exit code.
                exitCode = sre.getExitCode();
            }
            catch (Exception e) {
                // Any other Exception is shown to the user and ends the run with code 255. Errors
                // are not caught here and leave main.
                ErrorBox.show(e);
                exitCode = 255;
            }
            finally {
                if (logger != null)
                {
                    logger.info("EXIT PROGRAM \'COBVUDBCCFG\' }");
                }
            }
            // Every outcome except a new run unit leaves the loop after a single pass.
            break;

        } while (true);
        // The runtime is shut down with the exit code before the JVM exits.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    @Override
	public int velteraVersion()
    {
        // Reported to the runtime. call() passes this object to Version.checkVersion before doing
        // any work.
        return                950;
    }

    @Override
	public int velteraRequired()
    {
        return                941;
    }

    public static final String $comp_flags$[] = {
        "COBVUDBCCFG", "-sysc", "-jj",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy"    };

    private static byte $classUID$[] = {
        0x73, 0x78, 0x73, 0x72, 0x73, 0x70, 0x76, 0x72,
        0x73, 0x72, 0x73, 0x71, 0x73, 0x77, 0x73, 0x74,
        0x72, 0x7c, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79,
        0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73,
        0x73, 0x71, 0x72, 0x7c, 0x73, 0x79, 0x73, 0x79,
        0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72,
        0x73, 0x73, 0x73, 0x71    };

    /**
     * Also called directly from call()'s finally block, so it runs on every exit from call(), not
     * only at collection.
     */
    @Override
	public void finalize()
    {
        try {
            // Any Throwable, checked ones included, is rethrown unchecked through rethrow$ and
            // reaches the caller.
            file$INI.finalize();
        }
        catch (Throwable undeclared$) {
            // rethrows the checked Throwable without declaring it
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only top-level items are listed. Subordinate items such as OPERATING-SYSTEM are built on
     * their parent's buffer, so the parent's call covers them.
     */
    public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		EVENT_STATUS.getMemory();
		SCREEN_CONTROL.getMemory();
		MENU_HANDLE.getMemory();
		SUB_HANDLE_1.getMemory();
		OPENSAVE_DATA.getMemory();
		USER_HOME.getMemory();
		INI_FILE.getMemory();
		INI_FILE_BK.getMemory();
		FVER.getMemory();
		LABEL_FONT.getMemory();
		DB_IDX.getMemory();
		DB_SETTINGS.getMemory();
		SCR_SETTINGS.getMemory();
		SCR_SETTINGS_BK.getMemory();
		PROP_NAME.getMemory();
		PROP_VALUE.getMemory();
		USR_RESPONSE.getMemory();
		KEY_STATUS.getMemory();
		FILE_STATUS.getMemory();
		H_TOOLS.getMemory();
		LM_SCALE1.getMemory();
		VAR_LAYOUT.getMemory();
		I.getMemory();
		BMP_DB.getMemory();
		BMP_FORM.getMemory();
		BMP_NEW.getMemory();
		BMP_SAVE.getMemory();
		BMP_ABOUT.getMemory();
		BMP_DEL.getMemory();
		BMP_SETTINGS.getMemory();
		BMP_REN.getMemory();
		BMP_CON.getMemory();
		FLG_BEGIN_ENTRY.getMemory();
		CONTROLS_STATUS.getMemory();
		MAIN_MENU.getMemory();
		TREE_MENU.getMemory();
		TV_ITM.getMemory();
		NXT_TV_ITM.getMemory();
		TV_ITMS.getMemory();
		DB_NEW_NAME.getMemory();
		DB_NAME_COMPARE.getMemory();
		NEW_NAME_STATUS.getMemory();
		TAB_LABEL.getMemory();
		TV_ENTRY_REASON.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_HANDLE.getMemory();
		STATUS_CODE.getMemory();
		SUBKEY_NAME.getMemory();
		NAME_SIZE.getMemory();
		DATA_TYPE.getMemory();
		DATA_SIZE.getMemory();

    }

    @Override
	public Object call(Object[] _args) {
        // Checked before arguments are read or any paragraph runs.
        Version.checkVersion(this);
        // Only fills the arguments when main() has not already set them. Null entries stay null,
        // and the array keeps the caller's length.
        if (gArgs == null && _args != null) {
            gArgs = new String[_args.length];
            for (int _i = 0; _i < _args.length; _i++) {
                if (_args[_i] != null) {
                    gArgs[_i] = _args[_i].toString();
                }
            }
            Factory.get().gArgs = gArgs;
        }
        try {
		// A GOBACK arrives here as GobackException. Other exceptions pass through to the caller
		// after finalize().
		perform(1, 28);
        }
        catch (GobackException g) {
            // A GOBACK without a value falls through, so the caller gets RETURN-CODE instead.
            if (g.getReturnValue() != null) {
                return g.getReturnValue();
            }
        }
        finally
        {
            // Runs after a normal end, after a GOBACK and after an exception alike.
            finalize();
        }

        return RETURN_CODE;
    }

}
