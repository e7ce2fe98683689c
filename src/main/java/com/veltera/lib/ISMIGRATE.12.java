package com.veltera.lib;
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

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial
{
	private NumericVar RETURN_CODE    = null;
	private NumericVar FLG_ENCRYPT_JIS = Factory.getVarDisplayAcu(FLG_ENCRYPT_JIS$0,0,1,false,ISMIGRATE.$16$,null,null,"FLG-ENCRYPT-JIS",false,1,0,false,false,false);
	private PicX JISAM_ENCKEY = Factory.getVarXAnyLength(JISAM_ENCKEY$0,0,0,false,null,null,null,"JISAM-ENCKEY",false,false);
	/**
	 * The format names are 128 characters wide. The Factory.cmp calls below compare all 128 bytes
	 * of them.
	 */
	private PicX IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0,0,128,false,null,null,null,"IN-FINDEX",false,false);
	private PicX OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX$0,0,128,false,null,null,null,"OUT-FINDEX",false,false);
	private PicX INPUT_DIR = Factory.getVarAlphanum(INPUT_DIR$0,0,256,false,null,null,null,"INPUT-DIR",false,false);
	private PicX OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR$0,0,256,false,null,null,null,"OUTPUT-DIR",false,false);
	private PicX LISTDIR_FILENAME = Factory.getVarAlphanum(LISTDIR_FILENAME$0,0,128,false,null,null,null,"LISTDIR-FILENAME",false,false);
	private PicX FULL_INP_FILENAME = Factory.getVarAlphanum(FULL_INP_FILENAME$0,0,256,false,null,null,null,"FULL-INP-FILENAME",false,false);
	private PicX FULL_OUT_FILENAME = Factory.getVarAlphanum(FULL_OUT_FILENAME$0,0,256,false,null,null,null,"FULL-OUT-FILENAME",false,false);
	/**
	 * GD_LAST_ROW and CURR_ROW are 9-digit display fields, so the list can hold at most 999999999
	 * rows.
	 */
	private NumericVar GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW$0,0,9,false,null,null,null,"GD-LAST-ROW",false,9,0,false,false,false);
	private NumericVar CURR_ROW = Factory.getVarDisplayAcu(CURR_ROW$0,0,9,false,null,null,null,"CURR-ROW",false,9,0,false,false,false);
	private PicX INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(INPUT_CONNECTOR_PROGRAM$0,0,256,false,ISMIGRATE.$246$,null,null,"INPUT-CONNECTOR-PROGRAM",false,false);
	private PicX OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(OUTPUT_CONNECTOR_PROGRAM$0,0,256,false,ISMIGRATE.$246$,null,null,"OUTPUT-CONNECTOR-PROGRAM",false,false);
	private NumericVar SEL_COUNT = Factory.getVarDisplayAcu(SEL_COUNT$0,0,9,false,ISMIGRATE.$16$,null,null,"SEL-COUNT",false,9,0,true,false,false);
	private NumericVar GDCKVAL 		= Factory.getVarDisplayAcu(GDCKVAL$0,0,1,false,null,null,null,"GDCKVAL",false,1,0,false,false,false);
	private NumericVar W_TRACE = Factory.getVarDisplayAcu(W_TRACE$0,0,1,false,ISMIGRATE.$16$,null,null,"W-TRACE",false,1,0,false,false,false);
	private NumericVar W_DUMP         = Factory.getVarDisplayAcu(W_DUMP$0,0,1,false,ISMIGRATE.$16$,null,null,"W-DUMP",false,1,0,false,false,false);
	private NumericVar W_SKIP_22      = Factory.getVarDisplayAcu(W_SKIP_22$0,0,1,false,ISMIGRATE.$16$,null,null,"W-SKIP-22",false,1,0,false,false,false);
	private NumericVar W_CHECK_REC    = Factory.getVarDisplayAcu(W_CHECK_REC$0,0,1,false,ISMIGRATE.$16$,null,null,"W-CHECK-REC",false,1,0,false,false,false);
	private NumericVar W_STRIP_EXT    = Factory.getVarDisplayAcu(W_STRIP_EXT$0,0,1,false,ISMIGRATE.$16$,null,null,"W-STRIP-EXT",false,1,0,false,false,false);
	private NumericVar W_INCREASE     = Factory.getVarDisplayAcu(W_INCREASE$0,0,1,false,ISMIGRATE.$16$,null,null,"W-INCREASE",false,1,0,false,false,false);
	private NumericVar W_HOOK         = Factory.getVarDisplayAcu(W_HOOK$0,0,1,false,ISMIGRATE.$16$,null,null,"W-HOOK",false,1,0,false,false,false);
	private PicX JISAM_ENCRYPTION_DATA;
	/**
	 * Exports the chosen input/output classes and the option switches as environment settings,
	 * then runs ISMIGRATECMD once for every checked row of GDLIST. Each result is shown in GDMGR,
	 * and a summary is given at the end. It always returns 0; failures are reported only through
	 * the grid and the message box.
	 */
	private final int DO_MIGRATION() throws GotoException
	{
		// The counters are reset on every run. Without this, a second run in the same session
		// would add to the previous totals.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		// Known IN_FINDEX values map to a fixed class name. Any other value is passed through
		// unchanged, so a class name typed by the user also works. The environment variable and
		// INPUT_CLASS_DATA are always set together.
		if (IN_FINDEX.compareTo($253$) == 0)
		{
			Factory.setEnv($487$.toString(),$570$.toString());
			$570$.moveTo(INPUT_CLASS_DATA);
		}
		else
		{
			if (IN_FINDEX.compareTo($254$) == 0)
			{
				Factory.setEnv($487$.toString(),$571$.toString());
				$571$.moveTo(INPUT_CLASS_DATA);
			}
			else
			{
				if (IN_FINDEX.compareTo($255$) == 0)
				{
					Factory.setEnv($487$.toString(),$463$.toString());
					$463$.moveTo(INPUT_CLASS_DATA);
				}
				else
				{
					if (IN_FINDEX.compareTo($256$) == 0)
					{
						Factory.setEnv($487$.toString(),$572$.toString());
						$572$.moveTo(INPUT_CLASS_DATA);
					}
					else
					{
						if (IN_FINDEX.compareTo($257$) == 0)
						{
							Factory.setEnv($487$.toString(),$573$.toString());
							$573$.moveTo(INPUT_CLASS_DATA);
						}
						else
						{
							if (IN_FINDEX.compareTo($258$) == 0)
							{
								Factory.setEnv($487$.toString(),$574$.toString());
								$574$.moveTo(INPUT_CLASS_DATA);
							}
							else
							{
								if (IN_FINDEX.compareTo($259$) == 0)
								{
									Factory.setEnv($487$.toString(),$605$.toString());
									$605$.moveTo(INPUT_CLASS_DATA);
								}
								else
								{
									if (IN_FINDEX.compareTo($260$) == 0)
									{
										Factory.setEnv($487$.toString(),$606$.toString());
										$606$.moveTo(INPUT_CLASS_DATA);
									}
									else
									{
										if (IN_FINDEX.compareTo($261$) == 0)
										{
											Factory.setEnv($487$.toString(),$607$.toString());
											$607$.moveTo(INPUT_CLASS_DATA);
										}
										else
										{
											// The connector formats also export the connector
											// program under their own variable and copy it into
											// the matching *_PROG_DATA field.
											if (IN_FINDEX.compareTo($262$) == 0)
											{
												Factory.setEnv($487$.toString(),$474$.toString());
												Factory.setEnv($472$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
												$474$.moveTo(INPUT_CLASS_DATA);
												INPUT_CONNECTOR_PROGRAM.moveTo(FSCSC_PROG_DATA);
											}
											else
											{
												if (IN_FINDEX.compareTo($263$) == 0)
												{
													Factory.setEnv($487$.toString(),$480$.toString());
													Factory.setEnv($478$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
													$480$.moveTo(INPUT_CLASS_DATA);
													INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
												}
												else
												{
													if (IN_FINDEX.compareTo($264$) == 0)
													{
														Factory.setEnv($487$.toString(),$477$.toString());
														Factory.setEnv($475$.toString(),INPUT_CONNECTOR_PROGRAM.toString());
														$477$.moveTo(INPUT_CLASS_DATA);
														INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
													}
													else
													{
														if (IN_FINDEX.compareTo($265$) == 0)
														{
															Factory.setEnv($487$.toString(),$578$.toString());
															$578$.moveTo(INPUT_CLASS_DATA);
														}
														else
														{
															Factory.setEnv($487$.toString(),IN_FINDEX.toString());
															IN_FINDEX.moveTo(INPUT_CLASS_DATA);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (OUT_FINDEX.compareTo($253$) == 0)
		{
			Factory.setEnv($488$.toString(),$570$.toString());
			$570$.moveTo(OUTPUT_CLASS_DATA);
		}
		else
		{
			if (OUT_FINDEX.compareTo($254$) == 0)
			{
				Factory.setEnv($488$.toString(),$571$.toString());
				$571$.moveTo(OUTPUT_CLASS_DATA);
			}
			else
			{
				if (OUT_FINDEX.compareTo($255$) == 0)
				{
					Factory.setEnv($488$.toString(),$463$.toString());
					$463$.moveTo(OUTPUT_CLASS_DATA);
				}
				else
				{
					if (OUT_FINDEX.compareTo($256$) == 0)
					{
						Factory.setEnv($488$.toString(),$572$.toString());
						$572$.moveTo(OUTPUT_CLASS_DATA);
					}
					else
					{
						if (OUT_FINDEX.compareTo($257$) == 0)
						{
							Factory.setEnv($488$.toString(),$573$.toString());
							$573$.moveTo(OUTPUT_CLASS_DATA);
							// The encryption key and its switch are exported only when the output
							// is $257$ and FLG_ENCRYPT_JIS equals $18$. The key is copied into
							// JISAM_ENCRYPTION_DATA as well.
							if (FLG_ENCRYPT_JIS.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
							{
								Factory.setEnv($460$.toString(),JISAM_ENCKEY.toString());
								Factory.setEnv($639$.toString(),$18$.toString());
								JISAM_ENCKEY.moveTo(JISAM_ENCRYPTION_DATA);
							}
						}
						else
						{
							if (OUT_FINDEX.compareTo($258$) == 0)
							{
								Factory.setEnv($488$.toString(),$574$.toString());
								$574$.moveTo(OUTPUT_CLASS_DATA);
							}
							else
							{
								// No output branch tests $259$, $260$ or $261$. Those values fall
								// through to the last else and are passed through unchanged as the
								// class name.
								if (OUT_FINDEX.compareTo($262$) == 0)
								{
									Factory.setEnv($488$.toString(),$474$.toString());
									// For this format the output side exports the connector
									// program under $608$, while the input side uses $472$. The
									// *_PROG_DATA field is shared with the input side, so
									// whichever side runs later wins.
									Factory.setEnv($608$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
									$474$.moveTo(OUTPUT_CLASS_DATA);
									OUTPUT_CONNECTOR_PROGRAM.moveTo(FSCSC_PROG_DATA);
								}
								else
								{
									if (OUT_FINDEX.compareTo($263$) == 0)
									{
										Factory.setEnv($488$.toString(),$480$.toString());
										Factory.setEnv($478$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
										$480$.moveTo(OUTPUT_CLASS_DATA);
										OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
									}
									else
									{
										if (OUT_FINDEX.compareTo($264$) == 0)
										{
											Factory.setEnv($488$.toString(),$477$.toString());
											Factory.setEnv($475$.toString(),OUTPUT_CONNECTOR_PROGRAM.toString());
											$477$.moveTo(OUTPUT_CLASS_DATA);
											OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
										}
										else
										{
											if (OUT_FINDEX.compareTo($265$) == 0)
											{
												Factory.setEnv($488$.toString(),$578$.toString());
												$578$.moveTo(OUTPUT_CLASS_DATA);
											}
											else
											{
												Factory.setEnv($488$.toString(),OUT_FINDEX.toString());
												OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// This setting is exported on every run, whatever options are chosen.
		Factory.setEnv($494$.toString(),$528$.toString());
		// Each option below follows the same rule. When it is on, the environment variable and its
		// *_DATA mirror are set. When it is off, the variable is removed with C$UNSET and the
		// mirror is blanked, so nothing from an earlier run leaks into this one.
		if (W_TRACE.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($490$.toString(),$528$.toString());
			// The log file is exported only when W_LOGFILE differs from $452$. It is still copied
			// into ATTR_FILE either way.
			if (Factory.cmp(W_LOGFILE.getMemory(),0,256,$452$.getMemory(),0,$452$.length()) != 0)
			{
				Factory.setEnv($491$.toString(),W_LOGFILE.toString());
			}
			$18$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// The dump setting must come after the trace setting, because it overwrites the same
			// variable $490$ and the same log field.
			if (W_DUMP.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				Factory.setEnv($490$.toString(),$640$.toString());
				$19$.moveTo(ISMIGRATE_LOG_DATA);
			}
		}
		else
		{
			try
			{
				// A call overflow is rethrown wrapped in WrapperException. The same is done for
				// every runtime call in this method.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$490$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$491$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($492$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$492$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($641$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$641$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($642$.toString(),$528$.toString());
			$18$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$642$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}
		if (W_INCREASE.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($493$.toString(),W_NEW_BYTES.toString());
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$493$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
		{
			Factory.setEnv($323$.toString(),W_HOOKPRG.toString());
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		}
		else
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {$323$.byVal()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		// Output formats $255$ and $256$ need extra switches. $256$ sets one more than $255$.
		if (OUT_FINDEX.compareTo($255$) == 0)
		{
			Factory.setEnv($495$.toString(),$528$.toString());
		}
		else
		{
			if (OUT_FINDEX.compareTo($256$) == 0)
			{
				Factory.setEnv($495$.toString(),$528$.toString());
				Factory.setEnv($496$.toString(),$528$.toString());
			}
		}
		// header row of the migration grid
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID",$18$).endModify();
		// The first column heading depends on the input format. $256$ and $255$ get $643$, and
		// every other format gets $644$.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$256$.getMemory(),0,$256$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$255$.getMemory(),0,$255$.length()) != 0)
		{
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,1})).modifyProp("CELL-DATA",$644$).endModify();
		}
		else
		{
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,1})).modifyProp("CELL-DATA",$643$).endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,2})).modifyProp("CELL-DATA",$645$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,3})).modifyProp("CELL-DATA",$646$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,4})).modifyProp("CELL-DATA",$647$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,5})).modifyProp("CELL-DATA",$648$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {1,6})).modifyProp("CELL-DATA",$649$).endModify();
		try
		{
			// The mouse state is switched for the length of the loop and set back with $18$ once
			// the loop ends.
			RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[] {$22$.byVal(),$21$.byVal()}));
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		Factory.acceptFromTime().moveTo(TIME_START);
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW",GD_LAST_ROW).endInquire();
		MIGR_ROW.set(1L);
		// The loop runs from row $18$ through GD_LAST_ROW inclusive. If the list has fewer rows,
		// nothing is migrated and the summary reports zero counts.
		$18$.moveTo(CURR_ROW);
		// migrate every checked file of the list, one grid row each
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue)
		{
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),1})).getProp("CELL-DATA",GDCKVAL).endInquire();
			// Column 1 of GDLIST holds the check mark. Only rows whose value equals $18$ are
			// migrated.
			if (GDCKVAL.theValue.lnUnscValue == $18$.theValue.lnUnscValue)
			{
				// MIGR_ROW starts at 1 for the header row and is incremented before use. The first
				// checked file therefore lands on grid row 2, and row N of GDMGR belongs to the (N
				// minus $18$)th migrated file. The progress label and INPUT_DATA/OUTPUT_DATA use
				// the same offset.
				MIGR_ROW.addToMe(1L);
				// The full input path comes from HIDDEN-DATA. The visible cell holds only the name
				// that is shown and used for the output file.
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),2})).getProp("HIDDEN-DATA",FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(),2})).getProp("CELL-DATA",LISTDIR_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),1})).modifyProp("CELL-DATA",LISTDIR_FILENAME).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$650$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR-RGB",$651$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y",MIGR_ROW).endModify();
				LBPROGR_TITLE.defaultInitialize();
				// TRIM_NUM is called after each move into ZETA, and VALX is used straight after it
				// as the text of that number.
				ZETA.set(MIGR_ROW.num().subtract($18$.num()),false,false);
				TRIM_NUM();
				LBPROGR_TITLE.string(new CobolVar[] {$652$,VALX,$653$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,VALX,$654$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when the output format is not $255$ or $256$
				// and OUTPUT_DIR is not $452$. Otherwise the output file is built in INPUT_DIR,
				// next to the input.
				if ((Factory.cmp(OUT_FINDEX.getMemory(),0,128,$255$.getMemory(),0,$255$.length()) != 0) && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$256$.getMemory(),0,$256$.length()) != 0) && (Factory.cmp(OUTPUT_DIR.getMemory(),0,256,$452$.getMemory(),0,$452$.length()) != 0))
				{
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.string(new CobolVar[] {OUTPUT_DIR,$483$,LISTDIR_FILENAME},new CobolVar[] {$452$,null,null},new boolean[] {true,false,false},null,false);
				}
				else
				{
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.string(new CobolVar[] {INPUT_DIR,$483$,LISTDIR_FILENAME},new CobolVar[] {$452$,null,null},new boolean[] {true,false,false},null,false);
				}
				try
				{
					RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new CobolVar[] {FULL_INP_FILENAME.byRef(),FULL_OUT_FILENAME.byRef(),ADDITIONAL_PARMS.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// A RETURN_CODE of at least $16$ counts as a completed call. It is then split by
				// the skip count into clean, record-count mismatch or incomplete. Anything below
				// $16$ counts as failed.
				if (RETURN_CODE.tolong() >= $16$.theValue.lnUnscValue)
				{
					if (WRK_SKIP_COUNT.tolong() == $16$.theValue.lnUnscValue)
					{
						// The read and check counts are compared only when record checking is on.
						// A mismatch is counted in MIGR_DIFF, not MIGR_OK.
						if (W_CHECK_REC.theValue.lnUnscValue == $18$.theValue.lnUnscValue && WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong())
						{
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",$656$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
						}
						else
						{
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$657$).endModify();
							ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$19$).endModify();
						}
					}
					else
					{
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",$658$).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
					}
				}
				else
				{
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					// ERR_1 and ERR_2 are each taken up to the $452$ delimiter. The finished text
					// becomes the cell hint of the failed row.
					GD_ERROR.string(new CobolVar[] {$659$,ERR_1,$660$,ERR_2,$661$},new CobolVar[] {null,$452$,null,$452$,null},new boolean[] {false,true,false,true,false},null,false);
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-DATA",$655$).endModify();
					GD_ERROR.inspect(new int[] {1},new CobolVar[] {$246$},new CobolVar[] {$452$},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-HINT",GD_ERROR).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[] {MIGR_ROW.num().intValue(),6})).modifyProp("CELL-FOREGROUND-COLOR",$35$).endModify();
				}
				// Both tables are indexed by MIGR_ROW minus $18$, so they stay aligned with the
				// GDMGR rows written above. Only checked rows take a slot.
				INPUT_DATA.at(MIGR_ROW.num().subtract($18$.theValue).intValue()).string(new CobolVar[] {FULL_INP_FILENAME},new CobolVar[] {$452$},new boolean[] {true},null,false);
				OUTPUT_DATA.at(MIGR_ROW.num().subtract($18$.theValue).intValue()).string(new CobolVar[] {FULL_OUT_FILENAME},new CobolVar[] {$452$},new boolean[] {true},null,false);
			}
			CURR_ROW.addToMe(1L);
		}
		Factory.acceptFromTime().moveTo(TIME_END);
		try
		{
			RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[] {$22$.byVal(),$18$.byVal()}));
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		SUMMARY.defaultInitialize();
		LBPROGR_TITLE.defaultInitialize();
		// The OK and DIFF counts are always listed. FAILED and INC are added only when they are
		// not $16$.
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.string(new CobolVar[] {$662$,$581$,VALX,$663$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		LBPROGR_TITLE.string(new CobolVar[] {$664$,VALX,$665$},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$666$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$667$,VALX,$665$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		if (MIGR_FAILED.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$668$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$669$,VALX,$665$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		}
		else
		{
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$670$},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.string(new CobolVar[] {SUMMARY,$470$,VALX,$671$},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$672$,VALX},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
		}
		else
		{
			LBPROGR_TITLE.string(new CobolVar[] {LBPROGR_TITLE,$673$},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
		}
		// The extra closing text is added when any file did not end cleanly.
		if (MIGR_FAILED.theValue.lnUnscValue != $16$.theValue.lnUnscValue || MIGR_INC.theValue.lnUnscValue != $16$.theValue.lnUnscValue || MIGR_DIFF.theValue.lnUnscValue != $16$.theValue.lnUnscValue)
		{
			SUMMARY.string(new CobolVar[] {SUMMARY,$581$,$674$,$581$,$675$},new CobolVar[] {null,null,null,null,null},new boolean[] {false,false,false,false,false},null,false);
		}
		// CALC_TIME works from TIME_START and TIME_END taken around the loop and fills
		// TIMEDIFF_MSG.
		CALC_TIME();
		SUMMARY.string(new CobolVar[] {SUMMARY,$581$,$676$,TIMEDIFF_MSG},new CobolVar[] {null,null,null,null},new boolean[] {false,false,false,false},null,false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
		// The icon reflects the outcome. $18$ is used when every file was clean, $19$ when at
		// least one succeeded, and $20$ when none did.
		if (MIGR_FAILED.theValue.lnUnscValue == $16$.theValue.lnUnscValue && MIGR_INC.theValue.lnUnscValue == $16$.theValue.lnUnscValue && MIGR_DIFF.theValue.lnUnscValue == $16$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIMessageBox()
				.setText("" + SUMMARY)
				.setIcon($18$)
				.setAcceptTimeout(null)
				.show(null);
		}
		else
		{
			if (MIGR_OK.theValue.lnUnscValue > $16$.theValue.lnUnscValue)
			{
				ScrFactory.getGUIMessageBox()
					.setText("" + SUMMARY)
					.setIcon($19$)
					.setAcceptTimeout(null)
					.show(null);
			}
			else
			{
				ScrFactory.getGUIMessageBox()
					.setText("" + SUMMARY)
					.setIcon($20$)
					.setAcceptTimeout(null)
					.show(null);
			}
		}
		// The back and exit buttons are enabled once the run has finished.
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
		return 0;
	}
}
