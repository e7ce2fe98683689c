package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Working storage for a stepped wizard. The visibility flags are one-byte fields laid side by side
 * in VISIBILITY at offsets 0 to 16, and SHOW_PAGE turns on the flags for CURRENT_STEP.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
	/* Class working storage */
	private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false, null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false, false);
	/**
	 * ACCEPT_CONTROL and CONTROL_ID share SCREEN_CONTROL at offsets 0 and 8. Every check that
	 * fails sets both together.
	 */
	private NumericVar CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null, null, null, "CONTROL-ID", false, 4, 0, false, false, false);
	private NumericVar CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP$0, 0, 1, false, ISMIGRATE.$18$, null, null, "CURRENT-STEP", false, 1, 0, false, false, false);
	private NumericVar STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 0, 1, false, ISMIGRATE.$18$, null, null, "STEP1-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 1, 1, false, ISMIGRATE.$16$, null, null, "STEP2-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2, 1, false, ISMIGRATE.$16$, null, null, "STEP3-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 3, 1, false, ISMIGRATE.$16$, null, null, "STEP4-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 4, 1, false, ISMIGRATE.$16$, null, null, "STEP5-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 5, 1, false, ISMIGRATE.$16$, null, null, "STEP6A-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 6, 1, false, ISMIGRATE.$16$, null, null, "STEP6B-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 7, 1, false, ISMIGRATE.$16$, null, null, "STEP7-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 8, 1, false, ISMIGRATE.$16$, null, null, "STEP8-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 9, 1, false, ISMIGRATE.$16$, null, null, "STEP9-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 10, 1, false, ISMIGRATE.$16$, null, null, "INPDIR-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 11, 1, false, ISMIGRATE.$16$, null, null, "OUTDIR-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 12, 1, false, ISMIGRATE.$16$, null, null, "OUTMSG-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 13, 1, false, ISMIGRATE.$16$, null, null, "INP-CONN-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 14, 1, false, ISMIGRATE.$16$, null, null, "OUT-CONN-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 15, 1, false, ISMIGRATE.$16$, null, null, "ENC-VISIBLE", false, 1, 0, false, false, false);
	private NumericVar ENCKEY_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 16, 1, false, ISMIGRATE.$16$, null, null, "ENCKEY-VISIBLE", false, 1, 0, false, false, false);
	private BaseGUIControl SCREEN1;
	private BaseGUIControl GDLIST;
	private final int SHOW_PAGE() throws GotoException {
		// Every visibility flag is reset first so that only the current step's flags end up set.
		// With no default case, a step outside 1 to 9 shows the screen with all flags at their
		// initial values.
		STEP1_VISIBLE.defaultInitialize();
		STEP2_VISIBLE.defaultInitialize();
		STEP3_VISIBLE.defaultInitialize();
		STEP4_VISIBLE.defaultInitialize();
		STEP5_VISIBLE.defaultInitialize();
		STEP6A_VISIBLE.defaultInitialize();
		STEP6B_VISIBLE.defaultInitialize();
		STEP7_VISIBLE.defaultInitialize();
		STEP8_VISIBLE.defaultInitialize();
		STEP9_VISIBLE.defaultInitialize();
		INPDIR_VISIBLE.defaultInitialize();
		OUTDIR_VISIBLE.defaultInitialize();
		OUTMSG_VISIBLE.defaultInitialize();
		INP_CONN_VISIBLE.defaultInitialize();
		OUT_CONN_VISIBLE.defaultInitialize();
		ENC_VISIBLE.defaultInitialize();
		ENCKEY_VISIBLE.defaultInitialize();
		switch (CURRENT_STEP.toint()) {
		case 1:
			STEP1_VISIBLE.set(1L);
			break;
		case 2:
			CONTROL_ID.set(101L);
			STEP2_VISIBLE.set(1L);
			SHOW_CONNECTORS();
			break;
		case 3:
			STEP3_VISIBLE.set(1L);
			break;
		case 4:
			STEP4_VISIBLE.set(1L);
			break;
		case 5:
			// A changed input findex (128 bytes compared with its backup) resets the grid,
			// refreshes the backup and clears INPUT_DIR_BK. The test at 88 then sees a different
			// directory, so focus stays on 701.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128) != 0) {
				// input findex changed: reset the grid and the backup variables
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", $18$).endModify();
				System.arraycopy(IN_FINDEX.getMemory(), 0, IN_FINDEX_BK.getMemory(), 0, 128);
				INPUT_DIR_BK .defaultInitialize();
			}
			CONTROL_ID.set(701L);
			// The directory field applies only when the input findex matches neither $256$ nor
			// $255$; for those two kinds LOAD_FILE_LIST runs after display instead.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				if (Factory.cmp(INPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
					System.arraycopy(CURRENT_DIR.getMemory(), 0, INPUT_DIR.getMemory(), 0, 256);
				}
				INPDIR_VISIBLE.set(1L);
				ACCEPT_CONTROL.set(4L);
				if (Factory.cmp(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0, 256) != 0) {
					// input directory differs from the one saved last time
					CONTROL_ID.set(701L);
				} else {
					CONTROL_ID.set(1001L);
				}
			} else {
				INPDIR_VISIBLE.setZero();
			}
			STEP5_VISIBLE.set(1L);
			break;
		case 6:
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0) {
				OUTMSG_VISIBLE.setZero();
				OUTDIR_VISIBLE.set(1L);
			} else {
				OUTMSG_VISIBLE.set(1L);
				OUTDIR_VISIBLE.setZero();
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) != 0) {
				STEP6A_VISIBLE.set(1L);
				CONTROL_ID.set(702L);
			} else {
				// This branch overrides the OUTDIR and OUTMSG flags set above, so the order of
				// these two if blocks matters.
				STEP6B_VISIBLE.set(1L);
				OUTDIR_VISIBLE.setZero();
				OUTMSG_VISIBLE.setZero();
			}
			// Encryption visibility depends only on OUT_FINDEX matching $257$, independent of the
			// 6A/6B choice.
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $257$.getMemory(), 0, $257$.length()) == 0) {
				ENC_VISIBLE.set(1L);
			} else {
				ENC_VISIBLE.setZero();
			}
			break;
		case 7:
			if (Factory.cmp(ISS_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
				System.arraycopy(INPUT_DIR.getMemory(), 0, ISS_DIR.getMemory(), 0, 256);
			}
			STEP7_VISIBLE.set(1L);
			CONTROL_ID.set(801L);
			break;
		case 8:
			STEP8_VISIBLE.set(1L);
			break;
		case 9:
			STEP9_VISIBLE.set(1L);
			break;
		}
		// The page is displayed before LOAD_FILE_LIST, TEST_JDBC and DO_MIGRATION run, so the user
		// sees the new step before that work starts.
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		// Because && binds tighter than ||, this reads as (step $22$ and IN_FINDEX matches $256$)
		// or (step $22$ and IN_FINDEX matches $255$), so the file list loads only on that step for
		// those two input kinds.
		if (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) == 0) || (CURRENT_STEP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) == 0)) {
			LOAD_FILE_LIST();
		}
		if (CURRENT_STEP.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			TEST_JDBC();
		}
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
			DO_MIGRATION();
		}
		return 0;
	}
	private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		// Next stays disabled while the output directory matches $452$.
		if (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		return 0;
	}
	private final int CHECK_OUT_DIR() throws GotoException {
		// This is the same three-way OUT_FINDEX test as step 6, so the path is read from the field
		// that step made visible.
		if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $253$.getMemory(), 0, $253$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $262$.getMemory(), 0, $262$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $254$.getMemory(), 0, $254$.length()) != 0) {
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		} else {
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR, "NO_TABLE").endInquire();
		}
		// The directory check and the same-directory warning run only when CTREE_HOST matches
		// $271$.
		if (CTREE_HOST.compareTo($271$) == 0) {	
			System.arraycopy(OUTPUT_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(702L);
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}
			// warn when input and output directory are the same (case-insensitive on some operating systems)
			if (Factory.cmp(INPUT_DIR.getMemory(), 0, OUTPUT_DIR.getMemory(), 0, 256) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && OPERATING_SYSTEM.compareTo($179$) != 0 && OPERATING_SYSTEM.compareTo($176$) != 0 && OPERATING_SYSTEM.compareTo($177$) != 0 && OPERATING_SYSTEM.compareTo($178$) != 0 && OPERATING_SYSTEM.compareTo($180$) != 0 && OPERATING_SYSTEM.compareTo($181$) != 0 && OPERATING_SYSTEM.compareTo($182$) != 0 && OPERATING_SYSTEM.compareTo($184$) != 0 && OPERATING_SYSTEM.compareTo($183$) != 0 && OPERATING_SYSTEM.compareTo($185$) != 0 && OPERATING_SYSTEM.compareTo($186$) != 0 && OPERATING_SYSTEM.compareTo($187$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 || Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $255$.getMemory(), 0, $255$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $256$.getMemory(), 0, $256$.length()) != 0 && (OPERATING_SYSTEM.compareTo($179$) == 0 || OPERATING_SYSTEM.compareTo($176$) == 0 || OPERATING_SYSTEM.compareTo($177$) == 0 || OPERATING_SYSTEM.compareTo($178$) == 0 || OPERATING_SYSTEM.compareTo($180$) == 0 || OPERATING_SYSTEM.compareTo($181$) == 0 || OPERATING_SYSTEM.compareTo($182$) == 0 || OPERATING_SYSTEM.compareTo($184$) == 0 || OPERATING_SYSTEM.compareTo($183$) == 0 || OPERATING_SYSTEM.compareTo($185$) == 0 || OPERATING_SYSTEM.compareTo($186$) == 0 || OPERATING_SYSTEM.compareTo($187$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0)) {
				ScrFactory.getGUIMessageBox().setText("" + $559$ + $560$ + $561$ + $560$ + $562$).setType($19$).setAcceptTimeout(null).show(SEARCH_RESULT);
			}
		}
		return 0;
	}
	private final int CHECK_LOG_DIR() throws GotoException {
		// An empty log path shows a message, sets ACCEPT_CONTROL and focus to 804, and returns
		// without checking any directory.
		if (Factory.cmp(W_LOGFILE.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $563$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}	
		THE_DIR.setSpace();
		// scan the log file path backwards for the last separator and keep the directory part
		$51$.moveTo(I);
		while(I.theValue.lnUnscValue != $18$.theValue.lnUnscValue) {
			if (Factory.cmp(W_LOGFILE.getMemory(), 0+I.theValue.intValue()-1, 1, $484$.getMemory(), 0, $484$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(), 0+I.theValue.intValue()-1, 1, $483$.getMemory(), 0, $483$.length()) == 0) {
				Factory.subMv(W_LOGFILE, 1, I.theValue.subtract($18$.theValue).intValue(), false, THE_DIR, 1, 0, true);
				break;
			}
			I.addToMe(-1L);
		}
		// CHECK_DIR is skipped when no directory part was found.
		if (Factory.cmp(THE_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) != 0) {
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(804L);
			}			
		}
		return 0;
	}	
	private final int CHECK_INPUT_CONNECTOR() throws GotoException {
		// FINDEX_OK starts at 1 and MESSAGGIO is cleared only here. CHECK_OUTPUT_CONNECTOR can
		// only clear FINDEX_OK, so running it after this check gives the combined result of both.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		if (Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			$564$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		// CHECK_EXE reads the shared CONNECTOR_PROGRAM, so the program must be copied in before
		// the call.
		System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}	
		return 0;
	}
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException {
		if (Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			$564$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		// This overwrites the input program left in CONNECTOR_PROGRAM by CHECK_INPUT_CONNECTOR.
		System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, CONNECTOR_PROGRAM.getMemory(), 0, 256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			FINDEX_OK.setZero();
		}
		return 0;
	}
	private final int CHECK_ISS_DIR() throws GotoException {
		// The same pattern as CHECK_LOG_DIR and CHECK_EFD_DIR: empty or failing paths put focus
		// back on this step's field, 801.
		if (Factory.cmp(ISS_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $565$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		System.arraycopy(ISS_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		return 0;
	}
	private final int CHECK_EFD_DIR() throws GotoException {
		if (Factory.cmp(EFD_DIR.getMemory(), 0, 256, $452$.getMemory(), 0, $452$.length()) == 0) {
			ScrFactory.getGUIMessageBox().setText("" + $566$).setIcon($19$).setAcceptTimeout(null).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		System.arraycopy(EFD_DIR.getMemory(), 0, THE_DIR.getMemory(), 0, 256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $19$.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		return 0;
	}
	private final int CHECK_DIR() throws GotoException {
		// SEARCH_RESULT is 1 on success and 2 when no directory handle was obtained.
		SEARCH_RESULT.set(1L);
		try {
			((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{$18$.byVal(), THE_DIR.byRef(), PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException e) {
			// CallOverflowException is wrapped because this method declares only GotoException.
			throw new WrapperException(e);
		}
		// A handle below $18$ means the listing could not be opened. Otherwise the handle is
		// passed back in a second call whose result goes to RETURN_CODE, leaving SEARCH_RESULT at
		// 1.
		if (HDIR.tolong() < $18$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + $568$).setIcon($19$).setAcceptTimeout(null).show(null);
			SEARCH_RESULT.set(2L);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{$20$.byVal(), HDIR.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		return 0;
	}

}
