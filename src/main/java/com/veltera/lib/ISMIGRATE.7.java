package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false, null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false, false);
	private NumericVar CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null, null, null, "CONTROL-ID", false, 4, 0, false, false, false);
	/**
	 * CURRENT-STEP is one display digit, so steps range from 0 to 9.
	 */
	private NumericVar CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP$0, 0, 1, false, $18$, null, null, "CURRENT-STEP", false, 1, 0, false, false, false);
	private NumericVar OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 12, 1, false, $16$, null, null, "OUTMSG-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar JDBC_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 0, 1, false, $16$, null, null, "JDBC-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 1, 1, false, $16$, null, null, "ISS-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar DCI_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 2, 1, false, $16$, null, null, "DCI-VISIBLE", false, 1, 0, false, false, false);
	private PicX IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0, 0, 128, false, null, null, null, "IN-FINDEX", false, false);
	private PicX OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX$0, 0, 128, false, null, null, null, "OUT-FINDEX", false, false);
	private NumericVar COMBO_ID = Factory.getVarDisplayAcu(COMBO_ID$0, 0, 4, false, null, null, null, "COMBO-ID", false, 4, 0, false, false, false);
	private NumericVar FINDEX_OK = Factory.getVarDisplayAcu(FINDEX_OK$0, 0, 1, false, $16$, null, null, "FINDEX-OK", false, 1, 0, false, false, false);
	private PicX MESSAGGIO = Factory.getVarXAnyLength(MESSAGGIO$0, 0, 0, false, null, null, null, "MESSAGGIO", false, false);
	private PicX OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR$0, 0, 256, false, null, null, null, "OUTPUT-DIR", false, false);
	private PicX DCI_MAPPING = Factory.getVarAlphanum(DCI_MAPPING$0, 0, 4098, false, null, null, null, "DCI-MAPPING", false, false);
	private PicX INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT, 6, 6, false, null, null, null, "INP-TYPE", false, false);
	private NumericVar GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW$0, 0, 9, false, null, null, null, "GD-LAST-ROW", false, 9, 0, false, false, false);
	private NumericVar CURR_ROW = Factory.getVarDisplayAcu(CURR_ROW$0, 0, 9, false, null, null, null, "CURR-ROW", false, 9, 0, false, false, false);
	private NumericVar SEARCH_RESULT = Factory.getVarDisplayAcu(SEARCH_RESULT$0, 0, 1, false, null, null, null, "SEARCH-RESULT", false, 1, 0, false, false, false);
	private PicX ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING$0, 0, 4098, false, null, null, null, "ISS-MAPPING", false, false);
	private PicX MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 22, 32, false, null, null, null, "MAPPING-PATTERN", false, false);
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX CTREE_BULK_ADDITION_DATA;
	private PicX JOB;
	static final PicX $256$ = Factory.getStrLiteral("velteRa Database Bridge (easydb)");
	static final PicX $255$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final NumericVar $24$ = Factory.getNumLiteral((long) 7, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral((long) 6, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral((long) 4, 1, 0, false);
	static final NumericVar $20$ = Factory.getNumLiteral((long) 3, 1, 0, false);
	static final NumericVar $16$ = Factory.getNumLiteral((long) 0, 1, 0, false);

	/**
	 * Moves one page back, passing pages hidden by a visibility flag or not used by the chosen
	 * output index, then redraws.
	 */
	private final int PREV_PAGE() throws GotoException {
		CURRENT_STEP.subFromMe(1L);
		// Skip checks run from 7 down to 3, so one move back can pass several pages. For example,
		// 8 becomes 7, then 6 when ISS-VISIBLE is 0, then 5 when OUT-FINDEX matches $256$ or
		// $255$. Step 5 is never skipped.
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $21$.theValue.lnUnscValue && DCI_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue && JDBC_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1L);
		}

		SHOW_PAGE();
		return 0;
	}
	
	/**
	 * Checks and saves the current page, then moves forward, passing pages that do not apply. Any
	 * failed check returns with the step unchanged.
	 */
	private final int NEXT_PAGE() throws GotoException {
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
			// Leaving page 6 is blocked while OUTPUT-DIR equals $452$ and OUTMSG-VISIBLE is 0.
			if (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0 && OUTMSG_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + $556$).setIcon($19$).setAcceptTimeout(null).show(null);
				return 0;
			}

			if (CTREE_HOST.compareTo($271$) == 0) {
				CHECK_OUT_DIR();
				// An early return leaves CURRENT-STEP unchanged and skips SHOW_PAGE, so the same
				// page stays up with control 702 set in CONTROL-ID.
				if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(702L);
					return 0;
				}
			}

			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) == 0) {
				// The settings are set before they are saved. The ISS and DCI blocks keep the same
				// order.
				SET_CTREE_CFG();
				SAVE_CTREE_CFG();
			}
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $18$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			$19$.moveTo(CURR_ROW);
			// Rows run from $19$ to LAST-ROW inclusive. If LAST-ROW is below $19$, no row is read
			// and the mapping keeps its current text.
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// ISS-MAPPING is rebuilt from its own current text plus pattern, $536$, value and
				// $231$. The first source keeps what earlier rows appended. Text past the
				// 4098-character field is not stored.
				ISS_MAPPING.string(new CobolVar[] { ISS_MAPPING, MAPPING_PATTERN, $536$, 
						MAPPING_VALUE, $231$ }, new CobolVar[] { $452$, $452$, null, $452$, null }, 
						new boolean[] { true, true, false, true, false }, null, false);
				CURR_ROW.addToMe(1L);
			}
			SET_ISS_CFG();
			SAVE_ISS_CFG();
		}

		// This is tested after the step-7 block, so a step raised here from 6 to 7 does not read
		// the ISS grid. With the closing increment it lands on 8.
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue && ISS_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1L);
		}

		// This adds 2 on top of the closing increment, three pages forward in all. PREV_PAGE skips
		// page 6 for the same two OUT-FINDEX values.
		if (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			CURRENT_STEP.addToMe(2L);
		}

		// Unlike the ISS block, this one is not gated on a visibility flag.
		if (CURRENT_STEP.theValue.lnUnscValue == $21$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			$19$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING.at(new int[] { 
						CURR_ROW.theValue.intValue(), 2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				DCI_MAPPING.string(new CobolVar[] { DCI_MAPPING, MAPPING_PATTERN, $536$, 
						MAPPING_VALUE, $231$ }, new CobolVar[] { $452$, $452$, null, $452$, null }, 
						new boolean[] { true, true, false, true, false }, null, false);
				CURR_ROW.addToMe(1L);
			}
			SET_DCI_CFG();
			SAVE_DCI_CFG();
		}

		if (CURRENT_STEP.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			CHECK_MIGR_ALLOWED();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			// This is set before each CHECK_FINDEX call, so the two calls run with 101 and then
			// 102.
			COMBO_ID.set(101L);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				// If MESSAGGIO equals $452$ there is nothing to show, so focus goes to the combo
				// instead. Otherwise the message is shown and focus is left as it is.
				if (MESSAGGIO.compareTo($452$) != 0) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}

				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			COMBO_ID.set(102L);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
				if (MESSAGGIO.compareTo($452$) != 0) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					return 0;
				}

				CONTROL_ID.set(102L);
				ACCEPT_CONTROL.set(4L);
				return 0;
			}

			// The connector checks run only when the index matches $264$, $263$ or $262$. On
			// failure, focus goes to control 805 for input and 806 for output.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $264$.getMemory(), 0, $264$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $263$.getMemory(), 0, $263$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0) {
				CHECK_INPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					CONTROL_ID.set(805L);
					ACCEPT_CONTROL.set(4L);
					return 0;
				}
			}

			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $264$.getMemory(), 0, $264$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $263$.getMemory(), 0, $263$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) == 0) {
				CHECK_OUTPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($19$).setAcceptTimeout(null).show(null);
					CONTROL_ID.set(806L);
					ACCEPT_CONTROL.set(4L);
					return 0;
				}
			}

			// INP-TYPE, six characters at offset 6 of PAGE-3-TEXT, takes $557$ only when IN-FINDEX
			// is $256$ or $255$, and $558$ otherwise.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				Factory.cp($558$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			} else {
				Factory.cp($557$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			}

			if (JDBC_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
				CURRENT_STEP.addToMe(1L);
			}

			// Every setting item and the job are reset here, so values from an earlier pass
			// through these pages do not carry over.
			this.JISAM_ENCRYPTION_DATA.defaultInitialize();
			this.CTREE_BULK_ADDITION_DATA.defaultInitialize();
			
			CTREE_DAT_COMPRESSION_DATA.defaultInitialize();
			ATTR_STRATEGY.defaultInitialize();
			ATTR_LEVEL.defaultInitialize();
			CTREE_DAT_EXT_DATA.defaultInitialize();
			CTREE_ENCRYPTION_DATA.defaultInitialize();
			CTREE_IDX_L_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_P_COMPRESSION_DATA.defaultInitialize();
			CTREE_IDX_EXT_DATA.defaultInitialize();
			CTREE_PWD_DATA.defaultInitialize();
			CTREE_SERVER_DATA.defaultInitialize();
			CTREE_TRANSACTION_DATA.defaultInitialize();
			CTREE_USER_DATA.defaultInitialize();
			ISS_DIR_DATA.defaultInitialize();
			ISS_DATABASE_DATA.defaultInitialize();
			ISS_PWD_DATA.defaultInitialize();
			ISS_SIGN_CONV_DATA.defaultInitialize();
			ISS_MAPPING_DATA.defaultInitialize();
			DCI_DB_DATA.defaultInitialize();
			DCI_EFD_DATA.defaultInitialize();
			DCI_USER_DATA.defaultInitialize();
			DCI_PWD_DATA.defaultInitialize();
			DCI_MAPPING_DATA.defaultInitialize();
			INPUT_CLASS_DATA.defaultInitialize();
			ISMIGRATE_ADD_BYTES_DATA.defaultInitialize();
			ISMIGRATE_HOOK_DATA.defaultInitialize();
			ATTR_FILE.defaultInitialize();
			ISMIGRATE_LOG_DATA.defaultInitialize();
			ISMIGRATE_SKIP_DUPS_DATA.defaultInitialize();
			ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
			ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
			JDBC_DRIVER_DATA.defaultInitialize();
			JDBC_URL_DATA.defaultInitialize();
			FSCSC_PROG_DATA.defaultInitialize();
			MFC_PROG_DATA.defaultInitialize();
			OUTPUT_CLASS_DATA.defaultInitialize();
			VFC_PROG_DATA.defaultInitialize();
			JOB.dynInitialize(null);
		}

		// This is tested after the block above, so a step raised by the JDBC skip is checked again
		// here. Hidden JDBC and DCI pages are then passed in one move.
		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue && DCI_VISIBLE.tolong() == $16$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1L);
		}

		CURRENT_STEP.addToMe(1L);
		SHOW_PAGE();
		return 0;
	}
}
