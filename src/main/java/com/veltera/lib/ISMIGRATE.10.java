package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolSort;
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

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
            SYSTEM_INFORMATION, 0, 10, false, null,
            null, null, "OPERATING-SYSTEM", false,
            false);
    private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(
            SCREEN_CONTROL, 0, 1, false, null, null,
            null, "ACCEPT-CONTROL", false, 1, 0, false,
            false, false);
    private NumericVar CONTROL_ID = Factory.getVarCompX(
            SCREEN_CONTROL, 8, 2, false, null, null,
            null, "CONTROL-ID", false, 4, 0, false,
            false, false);
    /**
     * OPENSAVE_DATA is the 1120-byte record passed by reference to C$OPENSAVEBOX. The OPNSAV
     * fields below are views into it at fixed offsets, each starting where the last ends:
     * 0+256=256, 256+2=258, 258+12=270, 270+80=350, 350+512=862, 862+2=864, 864+128=992,
     * 992+128=1120. Moving a field means changing its offset and every literal offset copied to
     * it.
     */
    private PicX OPENSAVE_DATA = Factory.getVarAlphanum(
            OPENSAVE_DATA$0, 0, 1120, false, null,
            null, null, "OPENSAVE-DATA", false, false);
    private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(
            OPENSAVE_DATA, 0, 256, false, null,
            null, null, "OPNSAV-FILENAME", false, false);
    private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(
            OPENSAVE_DATA, 256, 2, false,
            ISMIGRATE.$16$, null, null,
            "OPNSAV-FLAGS", false, 4, 0, false, false,
            false);
    private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
            OPENSAVE_DATA, 258, 12, false, null, null,
            null, "OPNSAV-DEFAULT-EXT", false, false);
    private PicX OPNSAV_TITLE = Factory.getVarAlphanum(
            OPENSAVE_DATA, 270, 80, false, null, null,
            null, "OPNSAV-TITLE", false, false);
    private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(
            OPENSAVE_DATA, 350, 512, false, null, null,
            null, "OPNSAV-FILTERS", false, false);
    private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
            OPENSAVE_DATA, 862, 2, false,
            ISMIGRATE.$16$, null, null,
            "OPNSAV-DEFAULT-FILTER", false, 4, 0, false,
            false, false);
    private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
            OPENSAVE_DATA, 864, 128, false, null, null,
            null, "OPNSAV-DEFAULT-DIR", false, false);
    private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(
            OPENSAVE_DATA, 992, 128, false, null, null,
            null, "OPNSAV-BASENAME", false, false);
    private NumericVar CURRENT_STEP = Factory.getVarDisplayAcu(
            CURRENT_STEP$0, 0, 1, false,
            ISMIGRATE.$18$, null, null,
            "CURRENT-STEP", false, 1, 0, false, false,
            false);
    private PicX INPUT_DIR = Factory.getVarAlphanum(
            INPUT_DIR$0, 0, 256, false, null, null,
            null, "INPUT-DIR", false, false);
    private PicX OUTPUT_DIR = Factory.getVarAlphanum(
            OUTPUT_DIR$0, 0, 256, false, null, null,
            null, "OUTPUT-DIR", false, false);
    private PicX ISS_DIR = Factory.getVarAlphanum(
            ISS_DIR$0, 0, 256, false, null, null,
            null, "ISS-DIR", false, false);
    private PicX EFD_DIR = Factory.getVarAlphanum(
            EFD_DIR$0, 0, 256, false, null, null,
            null, "EFD-DIR", false, false);
    private PicX INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
            INPUT_CONNECTOR_PROGRAM$0, 0, 256,
            false, ISMIGRATE.$246$,
            null, null, "INPUT-CONNECTOR-PROGRAM", false,
            false);
    private PicX OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
            OUTPUT_CONNECTOR_PROGRAM$0, 0, 256,
            false, ISMIGRATE.$246$,
            null, null, "OUTPUT-CONNECTOR-PROGRAM", false,
            false);
    private PicX W_LOGFILE = Factory.getVarAlphanum(
            W_LOGFILE$0, 0, 256, false, null, null,
            null, "W-LOGFILE", false, false);
    private BaseGUIControl INPUTCONNECTOR;
    private BaseGUIControl OUTPUTCONNECTOR;
    private BaseGUIControl EFEFDDIR;
    private BaseGUIControl EFINPDIR;
    private BaseGUIControl CKALL;
    private BaseGUIControl EFCTROUT;
    private BaseGUIControl EFOUTDIR;
    private BaseGUIControl PBNEXT7;
    private BaseGUIControl EFISSDIR;
    private BaseGUIControl EF_LOG;
    
    static final PicX $602$ = Factory.getStrLiteral(
            "EFD Dictionary Files (*.xml)|*.xml");
    static final PicX $181$ = Factory
            .getStrLiteral("Windows XP");
    
    /**
     * Opens the dialog that fits CURRENT-STEP and, on success, stores the choice in that step's
     * field and entry control. Steps with no case here open nothing. Always returns 0.
     */
    private final int BROWSE_FOLDER() throws GotoException {
        // Every field of the record is reset first because the steps fill different subsets.
        // Without this, a filter or name from an earlier browse, such as the XML filter of step 4,
        // would still be in the record on steps 5 and 6.
        this.OPNSAV_FILENAME.defaultInitialize();
        this.OPNSAV_FLAGS.defaultInitialize();
        this.OPNSAV_DEFAULT_EXT.defaultInitialize();
        this.OPNSAV_TITLE.defaultInitialize();
        this.OPNSAV_FILTERS.defaultInitialize();
        this.OPNSAV_DEFAULT_FILTER.defaultInitialize();
        this.OPNSAV_DEFAULT_DIR.defaultInitialize();
        this.OPNSAV_BASENAME.defaultInitialize();
        switch (this.CURRENT_STEP.toint()) {
            case 2:
                if (this.CONTROL_ID.tolong() == ISMIGRATE.$289$.theValue.lnUnscValue) {
                	// The destination offset 864 is OPNSAV-DEFAULT-DIR's place inside the shared
                	// record, so this writes into that field. Only the first 128 of the 256 source
                	// bytes fit, and any further characters are not copied.
                	System.arraycopy(this.INPUT_CONNECTOR_PROGRAM.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                } else {
                	System.arraycopy(this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                }
                // The filter $601$ is placed only when OPERATING-SYSTEM matches one of these
                // names; otherwise the filter area stays as initialized.
                if (this.OPERATING_SYSTEM.compareTo(ISMIGRATE.$179$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$176$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$177$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$178$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$180$) == 0
                        || this.OPERATING_SYSTEM.compareTo(ISMIGRATE.$181$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$182$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$184$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$183$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$185$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$186$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$187$) == 0
                        || this.OPERATING_SYSTEM
                                .compareTo(ISMIGRATE.$188$) == 0) {
                    Factory.cp($601$.getMemory(),
                            this.OPNSAV_FILTERS.getMemory(), 350, 512);
                }
				try {
					// Steps 2 and 8 call C$OPENSAVEBOX directly with opcodes $19$ and $20$, while
					// steps 4 to 7 go through GET_DIRECTORY, which uses $21$.
					this.RETURN_CODE.set(Factory
							.call("C$OPENSAVEBOX", null, new Object[] {
							ISMIGRATE.$19$
									.byVal(),
							this.OPENSAVE_DATA.byRef() }));
				} catch (CallOverflowException e) {
					// The overflow is rethrown wrapped in WrapperException, so the method declares
					// only GotoException.
					throw new WrapperException(e);
				}
                break;
            case 4:
                System.arraycopy(this.EFD_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                Factory.cp(ISMIGRATE.$602$.getMemory(),
                        this.OPNSAV_FILTERS.getMemory(), 350, 512);
                this.GET_DIRECTORY();
                break;
            case 5:
                System.arraycopy(this.INPUT_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                this.GET_DIRECTORY();
                break;
            case 6:
                System.arraycopy(this.OUTPUT_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                this.GET_DIRECTORY();
                break;
            case 7:
                System.arraycopy(this.ISS_DIR.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
                Factory.cp($603$.getMemory(),
                        this.OPNSAV_FILTERS.getMemory(), 350, 512);
                this.GET_DIRECTORY();
                break;
            case 8:
                System.arraycopy(this.W_LOGFILE.getMemory(), 0, this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
				try {
					this.RETURN_CODE.set(Factory
							.call("C$OPENSAVEBOX", null, new Object[] {
							ISMIGRATE.$20$
									.byVal(),
							this.OPENSAVE_DATA.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
                break;
        }
        // The chosen name is copied back only when the call returned more than the $16$ value;
        // otherwise the target fields and controls keep their old contents. For a step with no
        // case above, RETURN-CODE keeps its earlier value, but the switch below has no case for
        // that step either, so nothing is copied.
        if (this.RETURN_CODE.tolong() > ISMIGRATE.$16$.theValue.lnUnscValue) {
            switch (this.CURRENT_STEP.toint()) {
                case 2:
                    if (this.CONTROL_ID.tolong() == ISMIGRATE.$289$.theValue.lnUnscValue) {
                        System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                        ScrFactory
                                .getGUIEnviroment()
                                .display(this.INPUTCONNECTOR)
                                .endDisplay();
                    } else {
                        System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                        ScrFactory
                                .getGUIEnviroment()
                                .display(this.OUTPUTCONNECTOR)
                                .endDisplay();
                    }
                    break;
                case 4:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.EFD_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFEFDDIR)
                            .modifyUsing(this.EFD_DIR,
                                    "NO_TABLE")
                            .endModify();
                    break;
                case 5:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.INPUT_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFINPDIR)
                            .modifyUsing(this.INPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    this.LOAD_FILE_LIST();
                    // After the input folder changes, the file list is rebuilt, and ACCEPT-CONTROL
                    // and CONTROL-ID are set so the next accept is directed at control 1001.
                    this.ACCEPT_CONTROL.set(4L);
                    this.CONTROL_ID.set(1001L);
                    break;
                case 6:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.OUTPUT_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFOUTDIR)
                            .modifyUsing(this.OUTPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    // EFOUTDIR and EFCTROUT both show OUTPUT-DIR, so both are refreshed. PBNEXT7
                    // is enabled only once an output folder has been chosen here.
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFCTROUT)
                            .modifyUsing(this.OUTPUT_DIR,
                                    "NO_TABLE")
                            .endModify();
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT7)
                            .modifyEnabled(true).endModify();
                    break;
                case 7:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.ISS_DIR.getMemory(), 0, 256);
                    ScrFactory
                            .getGUIEnviroment()
                            .modifyControl(this.EFISSDIR)
                            .modifyUsing(this.ISS_DIR,
                                    "NO_TABLE")
                            .endModify();
                    break;
                case 8:
                    System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.W_LOGFILE.getMemory(), 0, 256);
                    ScrFactory.getGUIEnviroment()
                            .modifyControl(this.EF_LOG)
                            .modifyUsing(this.W_LOGFILE,
                                    "NO_TABLE").endModify();
                    break;
            }
        }
        return 0;
    }
    
    /**
     * Shared dialog call for steps 4 to 7, using whatever default folder and filter BROWSE_FOLDER
     * placed in the record. Always returns 0.
     */
    private final int GET_DIRECTORY() throws GotoException {
		try {
			this.RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null,
					new Object[] { ISMIGRATE.$21$
							.byVal(), this.OPENSAVE_DATA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        return 0;
    }
    
    private final int LOAD_FILE_LIST() throws GotoException {
        this.SEL_COUNT.setZero();
        System.arraycopy(this.INPUT_DIR.getMemory(), 0, INPUT_DIR_BK
                .getMemory(), 0, 256);
		try {
			// W$MOUSE is called with $21$ before loading and with $18$ at the end. The closing
			// call is not reached if a loader throws.
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { ISMIGRATE.$22$
							.byVal(),
							ISMIGRATE.$21$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        // The selected file index type decides the environment setting and the loader
        if (this.IN_FINDEX.compareTo(ISMIGRATE.$253$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$570$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$254$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$571$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$255$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$463$.toString());
            // Index types $255$ and $256$ load database tables instead of disk files.
            this.LOAD_DB_TABLES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$256$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $572$.toString());
            this.LOAD_DB_TABLES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$257$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $573$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$258$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $574$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$259$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $605$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$260$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $606$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$261$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $607$.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$262$) == 0) {
            // These three index types also pass INPUT-CONNECTOR-PROGRAM through a second
            // environment variable, each under its own variable name.
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$474$.toString());
            Factory.setEnv($608$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$263$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$480$.toString());
            Factory.setEnv(ISMIGRATE.$478$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$264$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    ISMIGRATE.$477$.toString());
            Factory.setEnv(ISMIGRATE.$475$.toString(),
                    this.INPUT_CONNECTOR_PROGRAM.toString());
            this.LOAD_DISC_FILES();
        } else if (this.IN_FINDEX.compareTo(ISMIGRATE.$265$) == 0) {
            Factory.setEnv(ISMIGRATE.$604$.toString(),
                    $578$.toString());
            this.LOAD_DISC_FILES();
        } else {
            // For an index type not listed above, the IN-FINDEX text itself becomes the value of
            // the $604$ variable, and disk files are listed.
            Factory.setEnv(ISMIGRATE.$604$.toString(), this.IN_FINDEX
                    .toString());
            this.LOAD_DISC_FILES();
        }
        UPDATE_SEL_LABEL();
        // When GD-LAST-ROW is below the $18$ value, both PBNEXT5 and CKALL are disabled.
        if (this.GD_LAST_ROW.theValue.lnUnscValue < ISMIGRATE.$18$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(false).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(this.CKALL)
                    .modifyEnabled(false).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(true).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(this.CKALL)
                    .modifyEnabled(true).endModify();
        }
        if (this.SEL_COUNT.theValue.lnUnscValue == ISMIGRATE.$16$.theValue.lnUnscValue) {
            // This second test decides PBNEXT5's final state and overrides the row-count test
            // above. PBNEXT5 ends enabled only when SEL-COUNT differs from the $16$ value, while
            // CKALL still follows the row count.
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(false).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5)
                    .modifyEnabled(true).endModify();
        }
		try {
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { ISMIGRATE.$22$
							.byVal(), ISMIGRATE.$18$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        return 0;
    }
    
    private final int LOAD_DISC_FILES() throws GotoException {
        // The counter and the grid are cleared before listing, so a reload never adds to the
        // previous list.
        this.ITEMS_COUNT.setZero();
        ScrFactory.getGUIEnviroment().modifyControl(this.GDLIST).modifyProp("RESET-GRID", ISMIGRATE.$18$).endModify();
			try {
				((CobolVar) Factory.call("C$LIST-DIRECTORY", null,
								new Object[] { ISMIGRATE.$18$
										.byVal(),
										this.INPUT_DIR.byRef(),
										PATTERN.byRef() })).moveTo(this.HDIR);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
        // When the open returns a value below $18$, the user is told, control 701 is set as the
        // next accept target, and the method returns with the grid left empty.
        if (this.HDIR.tolong() < ISMIGRATE.$18$.theValue.lnUnscValue) {
            ScrFactory.getGUIMessageBox().setText(
                    ISMIGRATE.$568$.toString()).setIcon(
                    ISMIGRATE.$19$)
							.setAcceptTimeout(null).show(null);
            this.ACCEPT_CONTROL.set(4L);
            this.CONTROL_ID.set(701L);
            return 0;
        }
        // The table is reinitialized before reading, so entries from a previous folder do not
        // remain.
        this.LISTDIR_OCCURS.dynInitialize(null);
        // Read directory entries until a blank name is returned
        while (true) {
            // This test is never true, so the loop ends only at the break on the $452$ name below.
            if (null != null) {
                break;
            }
			try {
				this.RETURN_CODE.set(Factory.call(
						"C$LIST-DIRECTORY", null, new Object[] {
								ISMIGRATE.$19$
										.byVal(), this.HDIR.byRef(),
								this.LISTDIR_FILENAME.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
            if (Factory.cmp(this.LISTDIR_FILENAME
                    .getMemory(), 0, 128, ISMIGRATE.$452$
                    .getMemory(), 0, ISMIGRATE.$452$.length()) == 0)
                break;
			// Each name goes into the slot one past LISTDIR-COUNT.
			this.LISTDIR_FILENAME
					.moveTo(this.LISTDIR_NAME.at(this.LISTDIR_COUNT.num()
							.add(ISMIGRATE.$18$.theValue).intValue()));
        }
		// Entries are sorted on LISTDIR-NAME before being checked, so files are added in name
		// order.
		new CobolSort(this.LISTDIR_OCCURS).keyAdd(this.LISTDIR_NAME, false).tableSort();
        ISMIGRATE.$18$.moveTo(this.LISTDIR_I);
        while (this.LISTDIR_I.theValue.lnUnscValue <= this.LISTDIR_COUNT
                .tolong()) {
            this.LISTDIR_NAME.at(this.LISTDIR_I
                    .theValue.intValue()).moveTo(
                    this.LISTDIR_FILENAME);
            // Names equal to $609$, $610$ or LOG-LCK are skipped. The comparison covers 128 bytes
            // of the name against 256 bytes of LOG-LCK.
            if (Factory
                    .cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            ISMIGRATE.$609$.getMemory(), 0,
                            ISMIGRATE.$609$.length()) != 0
                    && Factory.cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            ISMIGRATE.$610$.getMemory(), 0,
                            ISMIGRATE.$610$.length()) != 0
                    && Factory.cmp(this.LISTDIR_FILENAME.getMemory(), 0, 128,
                            LOG_LCK.getMemory(), 0, 256) != 0) {
                this.FULL_INP_FILENAME.defaultInitialize();
                // Joins INPUT-DIR, SEP and the name, with the directory and the name each cut at
                // the first $452$ value.
                this.FULL_INP_FILENAME.string(new CobolVar[] {
                        this.INPUT_DIR, SEP,
                        this.LISTDIR_FILENAME }, new CobolVar[] {
                    ISMIGRATE.$452$, null,
                    ISMIGRATE.$452$ }, new boolean[] {
                    true, false, true }, null, false);
                CHECK_AND_ADD();
                // Because && binds tighter than ||, each index type pairs with its own F-ERRNO
                // test. For index types $253$, $254` and $255$, an F-ERRNO equal to $18$ after
                // CHECK_AND_ADD stops the scan of the remaining files.
                if ((Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128,
                        ISMIGRATE.$253$.getMemory(),
                        0, ISMIGRATE.$253$.length()) == 0)
                        && (this.F_ERRNO
                                .compareTo(ISMIGRATE.$18$) == 0)
                        || (Factory.cmp(
                                this.IN_FINDEX.getMemory(), 0, 128,
                                ISMIGRATE.$254$.getMemory(),
                                0, ISMIGRATE.$254$.length()) == 0)
                            && (this.F_ERRNO
                                    .compareTo(ISMIGRATE.$18$) == 0)
                        || (Factory.cmp(
                                this.IN_FINDEX.getMemory(), 0, 128,
                                ISMIGRATE.$255$.getMemory(),
                                0, ISMIGRATE.$255$.length()) == 0)
                            && (this.F_ERRNO
                                    .compareTo(ISMIGRATE.$18$) == 0))
                    break;
            }
            this.LISTDIR_I.addToMe(1L);
        }
		// The handle is closed whether the scan ran to the end or stopped early, since the break
		// leaves only the loop. The early return after the open never reaches this close.
		try {
			this.RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null,
					new Object[] { ISMIGRATE.$20$
							.byVal(), this.HDIR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        // LAST-ROW is read back into GD-LAST-ROW, which LOAD_FILE_LIST tests after this method
        // returns to enable or disable PBNEXT5 and CKALL. On the early return above it is not
        // refreshed.
        ScrFactory.getGUIEnviroment().inquireControl(this.GDLIST).getProp(
                "LAST-ROW", this.GD_LAST_ROW).endInquire();
        if (this.GD_LAST_ROW.theValue.lnUnscValue < ISMIGRATE.$18$.theValue.lnUnscValue) {
            // When the grid ends with fewer rows than $18$, the message reports ITEMS-COUNT minus
            // ITEMS-OFFS, with IN-FINDEX cut at the first $452$.
            GET_COUNT_OFFSET();
            this.ERRMSG.defaultInitialize();
            this.ERRMSG.string(new CobolVar[] {
                    $611$,
                    this.ITEMS_COUNT.sub(ITEMS_OFFS.theValue
                            .intValue()), $612$,
                    this.IN_FINDEX }, new CobolVar[] { null, null,
                    null, ISMIGRATE.$452$ }, new boolean[] {
                    false, false, false, true }, null, false);
            ScrFactory.getGUIMessageBox().setText(this.ERRMSG.toString())
                    .setIcon(ISMIGRATE.$18$).setAcceptTimeout(null).show(
                            null);
        }
        return 0;
    }
}
