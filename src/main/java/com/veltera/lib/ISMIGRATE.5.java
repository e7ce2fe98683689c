package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.CobValue;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar RETURN_CODE;
	/**
	 * This is a one-digit field at offset 9 inside VISIBILITY. All six step-9 controls share it as
	 * their visible flag, so setting it shows or hides them together.
	 */
	private NumericVar STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 9, 1, false, ISMIGRATE.$16$, null, null,
			"STEP9-VISIBLE", false, 1, 0, false, false, false);
	private PicX CMD_LINE = Factory.getVarAlphanumPrv(CMD_LINE$0, 0, 1024, false, null, null, null, "CMD-LINE", false,
			false);
	private PicX PARA_1 = Factory.getVarAlphanum(PARA_1$0, 0, 1024, false, null, null, null, "PARA-1", false, false);
	private PicX PARA_2 = Factory.getVarAlphanum(PARA_2$0, 0, 1024, false, null, null, null, "PARA-2", false, false);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, null, null, null, "NUM-PARA", false,
			3, 0, false, false, false);
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE$0, 0, 9, false, null, null, null, "PARAM-SIZE",
			false, 9, 0, false, false, false);
	private NumericVar MORE_INFO_SIZE = Factory.getVarDisplayAcu(MORE_INFO_SIZE$0, 0, 9, false, null, null, null,
			"MORE-INFO-SIZE", false, 9, 0, false, false, false);
	private PicX CHIAMANTE = Factory.getVarAlphanum(CHIAMANTE$0, 0, 128, false, null, null, null, "CHIAMANTE", false,
			false);
	private PicX ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384, false, null, null, null,
			"ISMIGRATE-ERROR", false, false);
	private NumericVar PB_FONT = Factory.getVarObject(PB_FONT$0, 0, 4, false, null, null, null, "PB-FONT", false, 0, 0,
			false, false, false);
	private PicX ADDITIONAL_PARMS = Factory.getVarAlphanum(ADDITIONAL_PARMS$0, 0, 13, false, null, null, null,
			"ADDITIONAL-PARMS", false, false);
	/**
	 * H-GRID (4 bytes at offset 0) and MIGR-ROW (9 bytes at offset 4) overlay ADDITIONAL-PARMS,
	 * and 4 + 9 = 13 is exactly its length. Writing either field changes the block passed to
	 * ISMIGRATECMD.
	 */
	private NumericVar H_GRID = Factory.getVarObject(ADDITIONAL_PARMS, 0, 4, false, null, null, null, "H-GRID", false,
			0, 0, false, false, false);
	private NumericVar MIGR_ROW = Factory.getVarDisplayAcu(ADDITIONAL_PARMS, 4, 9, false, null, null, null, "MIGR-ROW",
			false, 9, 0, false, false, false);
	private PicX LBPROGR_TITLE;
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private PicX WRK_ERR_1;
	public PicX LK_PARA_1;
	public PicX LK_PARA_2;
	public PicX LK_MORE_INFO;
	private BaseGUIControl PAGE9;
	private BaseGUIControl LBPROGR;
	private BaseGUIControl BAR$18;
	private BaseGUIControl PBBACK48;
	private BaseGUIControl PUSH_BUTTON$22;
	private BaseGUIControl PBEXIT;
	static final NumericVar $345$ = Factory.getNumLiteral(12632256L, 8, 0, false);
	static final PicX $450$ = Factory.getStrLiteral("&Exit");
	static final PicX $348$ = Factory.getStrLiteral("< &Back");
	static final NumericVar $350$ = Factory.getNumLiteral(25L, 1, 1, false);
	static final NumericVar $242$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $241$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final NumericVar $346$ = Factory.getNumLiteral(258L, 2, 1, false);
	static final NumericVar $344$ = Factory.getNumLiteral(81L, 2, 0, false);
	static final NumericVar $347$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $372$ = Factory.getNumLiteral(60L, 2, 0, false);
	static final NumericVar $341$ = Factory.getNumLiteral(45L, 2, 0, false);
	static final NumericVar $45$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $214$ = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $34$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final PicX $445$ = Factory.getStrLiteral("&Start");

	/**
	 * The controls are created in this order on PAGE9. The label and the buttons position
	 * themselves with addColumn, so reordering these declarations can move them on the page.
	 */
	void init$1000() {
		LBPROGR = ScrFactory.getGUILabel("LBPROGR", PAGE9).setStyle("PERMANENT").setStyle("RIGHT").setSizesInCell(true)
				.setSizes($372$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
				.addColumn($19$.theValue.floatValue()).setTitle((CobValue) LBPROGR_TITLE).setPrompt(true)
				.setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
		BAR$18 = ScrFactory.getGUIBar("BAR$18", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
				.setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
				.setProp("SHADING", $18$).endDeclaration();
		// The three buttons share font, size and line. They start disabled and are told apart by
		// their exception values: 100 for Back, 101 for Start and 27 for Exit.
		PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", PAGE9).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
				.setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
				.setPrompt(true).setEnabled(false).setVisible((CobValue) STEP9_VISIBLE)
				.setProp("EXCEPTION-VALUE", $241$).endDeclaration();
		PUSH_BUTTON$22 = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", PAGE9).setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
				.addColumn($19$.theValue.floatValue()).setTitle($445$).setPrompt(true).setEnabled(false)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
		// Being the default button, Exit's value 27 is also the one raised when the default action
		// is taken.
		PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", PAGE9).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
				.setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
				.addColumn($350$.num().floatValue()).setTitle($450$).setPrompt(true).setEnabled(false)
				.setVisible((CobValue) STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
	}

	/**
	 * @param args
	 *            LINKAGE SECTION parameters
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through on purpose. Three or more arguments link all three linkage items
		// and ignore any extras; two link PARA-2 and PARA-1; one links only PARA-1. With no
		// arguments nothing is linked. The default label must stay above case 2 for this chain to
		// work.
		switch (args == null ? 0 : args.length) {
			case 0:
				break;
			default:
				LK_MORE_INFO.link((CobolVar) args[2]);
			case 2:
				LK_PARA_2.link((CobolVar) args[1]);
			case 1:
				LK_PARA_1.link((CobolVar) args[0]);
				break;
		}
		try {
			perform(1, 61);
		} catch (GobackException e) {
			// A return value carried by the goback takes precedence. Without one, the current
			// RETURN-CODE is returned.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} finally {
			// This runs on every exit, including exceptions, and it runs before either return
			// value is handed back.
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs the sections from section on, falling through until stopAt, and follows GO TO jumps.
	@Override
	public void perform(int section, int stopAt) {
		// Each case falls into the next one unless stopAt matches, so a run covers every section
		// from the start number through stopAt. A GotoException restarts the loop at its target
		// with the same stopAt. An ExitSectionException ends the whole perform, and an unknown
		// section number ends it through default. Sections are identified by these numbers, so
		// inserting one means renumbering every case after it.
		boolean running = true;
		while (running) {
			try {
				switch (section) {
					case 1:
						section = MAIN();
						if (stopAt == 1) {
							running = false;
							break;
						}
					case 2:
						section = GUI();
						if (stopAt == 2) {
							running = false;
							break;
						}
					case 3:
						section = PREV_PAGE();
						if (stopAt == 3) {
							running = false;
							break;
						}
					case 4:
						section = NEXT_PAGE();
						if (stopAt == 4) {
							running = false;
							break;
						}
					case 5:
						section = SHOW_PAGE();
						if (stopAt == 5) {
							running = false;
							break;
						}
					case 6:
						section = CHECK_OUT_DIR_CONTENT();
						if (stopAt == 6) {
							running = false;
							break;
						}
					case 7:
						section = CHECK_OUT_DIR();
						if (stopAt == 7) {
							running = false;
							break;
						}
					case 8:
						section = CHECK_LOG_DIR();
						if (stopAt == 8) {
							running = false;
							break;
						}
					case 9:
						section = CHECK_INPUT_CONNECTOR();
						if (stopAt == 9) {
							running = false;
							break;
						}
					case 10:
						section = CHECK_OUTPUT_CONNECTOR();
						if (stopAt == 10) {
							running = false;
							break;
						}
					case 11:
						section = CHECK_ISS_DIR();
						if (stopAt == 11) {
							running = false;
							break;
						}
					case 12:
						section = CHECK_EFD_DIR();
						if (stopAt == 12) {
							running = false;
							break;
						}
					case 13:
						section = CHECK_DIR();
						if (stopAt == 13) {
							running = false;
							break;
						}
					case 14:
						section = CHECK_MIGR_ALLOWED();
						if (stopAt == 14) {
							running = false;
							break;
						}
					case 15:
						section = SHOW_CONNECTORS();
						if (stopAt == 15) {
							running = false;
							break;
						}
					case 16:
						section = INPUT_SELCHANGE();
						if (stopAt == 16) {
							running = false;
							break;
						}
					case 17:
						section = OUTPUT_SELCHANGE();
						if (stopAt == 17) {
							running = false;
							break;
						}
					case 18:
						section = CHECK_CONTENT();
						if (stopAt == 18) {
							running = false;
							break;
						}
					case 19:
						section = CHECK_FINDEX();
						if (stopAt == 19) {
							running = false;
							break;
						}
					case 20:
						section = TEST_JDBC();
						if (stopAt == 20) {
							running = false;
							break;
						}
					case 21:
						section = DO_TEST_JDBC();
						if (stopAt == 21) {
							running = false;
							break;
						}
					case 22:
						section = JDBC_AFTER();
						if (stopAt == 22) {
							running = false;
							break;
						}
					case 23:
						section = BROWSE_FOLDER();
						if (stopAt == 23) {
							running = false;
							break;
						}
					case 24:
						section = GET_DIRECTORY();
						if (stopAt == 24) {
							running = false;
							break;
						}
					case 25:
						section = LOAD_FILE_LIST();
						if (stopAt == 25) {
							running = false;
							break;
						}
					case 26:
						section = LOAD_DISC_FILES();
						if (stopAt == 26) {
							running = false;
							break;
						}
					case 27:
						section = CHECK_AND_ADD();
						if (stopAt == 27) {
							running = false;
							break;
						}
					case 28:
						section = PRINT_OPEN_FAILED();
						if (stopAt == 28) {
							running = false;
							break;
						}
					case 29:
						section = LOAD_DB_TABLES();
						if (stopAt == 29) {
							running = false;
							break;
						}
					case 30:
						section = GET_COUNT_OFFSET();
						if (stopAt == 30) {
							running = false;
							break;
						}
					case 31:
						section = CK_EVENTS();
						if (stopAt == 31) {
							running = false;
							break;
						}
					case 32:
						section = UPDATE_SEL_LABEL();
						if (stopAt == 32) {
							running = false;
							break;
						}
					case 33:
						section = GDLIST_EVENTS();
						if (stopAt == 33) {
							running = false;
							break;
						}
					case 34:
						section = SWITCH_CHECK();
						if (stopAt == 34) {
							running = false;
							break;
						}
					case 35:
						section = DO_MIGRATION();
						if (stopAt == 35) {
							running = false;
							break;
						}
					case 36:
						section = CK_ADDBYTES_EVENTS();
						if (stopAt == 36) {
							running = false;
							break;
						}
					case 37:
						section = CK_HOOK_EVENTS();
						if (stopAt == 37) {
							running = false;
							break;
						}
					case 38:
						section = CK_TRACE_EVENTS();
						if (stopAt == 38) {
							running = false;
							break;
						}
					case 39:
						section = CK_DUMP_EVENTS();
						if (stopAt == 39) {
							running = false;
							break;
						}
					case 40:
						section = GET_CTREE_CFG();
						if (stopAt == 40) {
							running = false;
							break;
						}
					case 41:
						section = SET_CTREE_CFG();
						if (stopAt == 41) {
							running = false;
							break;
						}
					case 42:
						section = SAVE_CTREE_CFG();
						if (stopAt == 42) {
							running = false;
							break;
						}
					case 43:
						section = GET_DCI_CFG();
						if (stopAt == 43) {
							running = false;
							break;
						}
					case 44:
						section = SET_DCI_CFG();
						if (stopAt == 44) {
							running = false;
							break;
						}
					case 45:
						section = SAVE_DCI_CFG();
						if (stopAt == 45) {
							running = false;
							break;
						}
					case 46:
						section = GET_ISS_CFG();
						if (stopAt == 46) {
							running = false;
							break;
						}
					case 47:
						section = SET_ISS_CFG();
						if (stopAt == 47) {
							running = false;
							break;
						}
					case 48:
						section = SAVE_ISS_CFG();
						if (stopAt == 48) {
							running = false;
							break;
						}
					case 49:
						section = ENABLE_CTREE_BROWSE();
						if (stopAt == 49) {
							running = false;
							break;
						}
					case 50:
						section = CTREE_CK_EVENTS();
						if (stopAt == 50) {
							running = false;
							break;
						}
					case 51:
						section = ISS_GRID_EVENTS();
						if (stopAt == 51) {
							running = false;
							break;
						}
					case 52:
						section = DCI_GRID_EVENTS();
						if (stopAt == 52) {
							running = false;
							break;
						}
					case 53:
						section = CK_ENC_EVENTS();
						if (stopAt == 53) {
							running = false;
							break;
						}
					case 54:
						section = ENCKEY_CHANGED();
						if (stopAt == 54) {
							running = false;
							break;
						}
					case 55:
						section = CHECK_ENCKEY();
						if (stopAt == 55) {
							running = false;
							break;
						}
					case 56:
						section = STAY_FOREGROUND();
						if (stopAt == 56) {
							running = false;
							break;
						}
					case 57:
						section = SILENT_MODE();
						if (stopAt == 57) {
							running = false;
							break;
						}
					case 58:
						section = CALC_TIME();
						if (stopAt == 58) {
							running = false;
							break;
						}
					case 59:
						section = TRIM_NUM();
						if (stopAt == 59) {
							running = false;
							break;
						}
					case 60:
						section = CHECK_EXE();
						if (stopAt == 60) {
							running = false;
							break;
						}
					case 61:
						section = PRINT_VERSION();
						if (stopAt == 61) {
							running = false;
							break;
						}
					default:
						running = false;
						break;
				}
			} catch (GotoException e) {
				section = e.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			// C$CALLEDBY stores the caller's name in CHIAMANTE, and that name decides below where
			// the parameters come from.
			RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[]{CHIAMANTE.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The comparison is made against CHIAMANTE, the 128-byte caller name. When it differs from
		// $452$, the arguments are read from the CALL parameters; otherwise they are taken from
		// the command line.
		if (Factory.cmp(CHIAMANTE.getMemory(), 0, 128, $452$.getMemory(), 0, $452$.length()) != 0) {
			try {
				RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// At least two parameters are required ($19$ is 2). With fewer, the program returns
			// $28$ without reading any of them.
			if (NUM_PARA.tolong() < $19$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			try {
				((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$18$.byVal()})).moveTo(PARAM_SIZE);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// A parameter size below 1 is rejected, so the copy that follows always moves at least
			// one byte.
			if (PARAM_SIZE.theValue.lnUnscValue < $18$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			// Only PARAM-SIZE bytes are read from the caller's item, and the rest of the 1024-byte
			// PARA-1 is padded.
			Factory.subMv(LK_PARA_1, 1, PARAM_SIZE.theValue.intValue(), false, PARA_1, 1, 0, true);

			try {
				((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$19$.byVal()})).moveTo(PARAM_SIZE);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (PARAM_SIZE.theValue.lnUnscValue < $18$.theValue.lnUnscValue) {
				RETURN_CODE.set($28$);
				throw GobackException.go;
			}

			Factory.subMv(LK_PARA_2, 1, PARAM_SIZE.theValue.intValue(), false, PARA_2, 1, 0, true);

			if (NUM_PARA.tolong() > $19$.theValue.lnUnscValue) {
				try {
					((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{$20$.byVal()})).moveTo(PARAM_SIZE);
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				PARAM_SIZE.moveTo(MORE_INFO_SIZE);
				// Only the two sizes $251$ and $201$ are accepted for the extra parameter. Any
				// other size ends the program with $28$ before anything is written back into
				// LK-MORE-INFO.
				if (MORE_INFO_SIZE.compareTo($251$) != 0 && MORE_INFO_SIZE.compareTo($201$) != 0) {
					RETURN_CODE.set($28$);
					throw GobackException.go;
				}
			}
		} else {
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
			// PARA-1 and PARA-2 receive the first two pieces of the command line delimited by
			// $452$. Any further pieces are dropped.
			CMD_LINE.unstring(new CobolVar[]{$452$}, new boolean[]{false}, new CobolVar[]{PARA_1, PARA_2},
					new CobolVar[]{null, null}, new NumericVar[]{null, null}, null, null, false);
		}

		// Only the first 8 characters of PARA-1 are tested, after lower-casing, so the keyword
		// match ignores case. Anything that matches none of the keywords is handed to
		// ISMIGRATECMD.
		if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($455$) == 0) {

			PRINT_VERSION();

		} else if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($456$) == 0) {

			SILENT_MODE();

		} else if (Functions.lowerCase(PARA_1.sub(1, 8)).compareTo($452$) == 0) {

			GUI();

		} else {

			// Both overlay fields are cleared so that ISMIGRATECMD never sees leftover grid or row
			// values in ADDITIONAL-PARMS.
			H_GRID.setZero();
			MIGR_ROW.setZero();

			try {
				RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new CobolVar[]{PARA_1.byRef(), PARA_2.byRef(),
						ADDITIONAL_PARMS.byRef(), ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			// LK-MORE-INFO is filled only when the caller passed more than two parameters. This
			// keeps the copy from writing into an item that was never linked.
			if (NUM_PARA.tolong() > $19$.theValue.lnUnscValue) {
				// The layout chosen here depends on the size accepted earlier. $251$ selects the
				// older 408-byte block built from the $1 copies. Any other size, which can only be
				// $201$ once the check above has passed, gets the 416-byte WRK-MORE-INFO. Both
				// places must change together.
				if (MORE_INFO_SIZE.compareTo($251$) == 0) {
					WRK_READ_COUNT.moveTo(WRK_READ_COUNT$1);
					WRK_WRITE_COUNT.moveTo(WRK_WRITE_COUNT$1);
					WRK_SKIP_COUNT.moveTo(WRK_SKIP_COUNT$1);
					WRK_ERR_1.moveTo(WRK_ERR_1$1);
					WRK_ERR_2.moveTo(WRK_ERR_2$1);
					System.arraycopy(WRK_MORE_INFO_OLD.getMemory(), 0, LK_MORE_INFO.getMemory(),
							LK_MORE_INFO.getOffset() + 1 - 1, 408);
				} else {
					System.arraycopy(WRK_MORE_INFO.getMemory(), 0, LK_MORE_INFO.getMemory(), LK_MORE_INFO.getOffset(),
							416);
				}
			}

		}
		// Every path out of MAIN ends here or in an earlier goback. perform(1, 61) therefore never
		// falls through from MAIN into GUI and the later sections; they run only through the
		// direct calls above.
		throw GobackException.go;
	}
}
