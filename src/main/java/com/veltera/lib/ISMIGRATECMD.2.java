package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

/**
 * Paragraph numbers 1 to 30 follow the order of the cases below, and fall-through depends on that
 * order, so a new paragraph must be numbered and placed where it should run.
 */
public class ISMIGRATECMD implements VelteraClass, IsInitial, VelteraCall {

	// Runs the paragraphs in order from the given one, falling through until endPar;
	// a GOTO restarts the dispatch at its target paragraph.
	@Override
	public void perform(int paragraph, int endPar) {
		// The loop ends only when end is set: on reaching endPar, in the default branch, or on an
		// ExitSectionException.
		boolean end = false;
		while (!end) {
			try {
				// A paragraph number outside 1 to 30 goes straight to default, so nothing runs.
				switch (paragraph) {


					////////////////////////////
					// MAIN
					////////////////////////////
					case 1: {
						// Control passes to the next case whatever this returns; a jump elsewhere
						// happens only through GotoException.
						paragraph = MAIN();
						if (endPar == 1) {
							end = true;
							// This break leaves only the switch; the while loop then stops because
							// end is set.
							break;
						}
					}

					////////////////////////////
					// FINE_MIGRAZIONE
					////////////////////////////
					case 2: {
						paragraph = FINE_MIGRAZIONE();
						if (endPar == 2) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MIGRAZIONE_1
					////////////////////////////
					case 3: {
						paragraph = MIGRAZIONE_1();
						if (endPar == 3) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MIGRAZIONE_2
					////////////////////////////
					case 4: {
						paragraph = MIGRAZIONE_2();
						if (endPar == 4) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_INPUT_FILE_INDEX
					////////////////////////////
					case 5: {
						paragraph = SET_INPUT_FILE_INDEX();
						if (endPar == 5) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// RESTORE_INPUT_FILE_INDEX
					////////////////////////////
					case 6: {
						paragraph = RESTORE_INPUT_FILE_INDEX();
						if (endPar == 6) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_OUTPUT_FILE_INDEX
					////////////////////////////
					case 7: {
						paragraph = SET_OUTPUT_FILE_INDEX();
						if (endPar == 7) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// RESTORE_OUTPUT_FILE_INDEX
					////////////////////////////
					case 8: {
						paragraph = RESTORE_OUTPUT_FILE_INDEX();
						if (endPar == 8) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// OPEN_INPUT_FILE
					////////////////////////////
					case 9: {
						paragraph = OPEN_INPUT_FILE();
						if (endPar == 9) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// GET_FILE_INFO
					////////////////////////////
					case 10: {
						paragraph = GET_FILE_INFO();
						if (endPar == 10) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CREATE_OUTPUT_FILE
					////////////////////////////
					case 11: {
						paragraph = CREATE_OUTPUT_FILE();
						if (endPar == 11) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// OPEN_OUTPUT_FILE
					////////////////////////////
					case 12: {
						paragraph = OPEN_OUTPUT_FILE();
						if (endPar == 12) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MAIN_CYCLE
					////////////////////////////
					case 13: {
						paragraph = MAIN_CYCLE();
						if (endPar == 13) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_DIFF_REC
					////////////////////////////
					case 14: {
						paragraph = LOG_DIFF_REC();
						if (endPar == 14) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_TO_DUMP
					////////////////////////////
					case 15: {
						paragraph = WRITE_TO_DUMP();
						if (endPar == 15) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// DUMP_BLANK_LINE
					////////////////////////////
					case 16: {
						paragraph = DUMP_BLANK_LINE();
						if (endPar == 16) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_DUP_PK
					////////////////////////////
					case 17: {
						paragraph = LOG_DUP_PK();
						if (endPar == 17) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CLOSE_INPUT_FILE
					////////////////////////////
					case 18: {
						paragraph = CLOSE_INPUT_FILE();
						if (endPar == 18) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CLOSE_OUTPUT_FILE
					////////////////////////////
					case 19: {
						paragraph = CLOSE_OUTPUT_FILE();
						if (endPar == 19) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// ERRORE_SQL
					////////////////////////////
					case 20: {
						paragraph = ERRORE_SQL();
						if (endPar == 20) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// ERRORE_IO
					////////////////////////////
					case 21: {
						paragraph = ERRORE_IO();
						if (endPar == 21) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SHOW_ERROR
					////////////////////////////
					case 22: {
						paragraph = SHOW_ERROR();
						if (endPar == 22) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_FERRNO
					////////////////////////////
					case 23: {
						paragraph = SET_FERRNO();
						if (endPar == 23) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_LOG_REC
					////////////////////////////
					case 24: {
						paragraph = WRITE_LOG_REC();
						if (endPar == 24) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_DUMP_REC
					////////////////////////////
					case 25: {
						paragraph = WRITE_DUMP_REC();
						if (endPar == 25) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_REC_EMPTY_ROW
					////////////////////////////
					case 26: {
						paragraph = LOG_REC_EMPTY_ROW();
						if (endPar == 26) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// TRACE_STOP
					////////////////////////////
					case 27: {
						paragraph = TRACE_STOP();
						if (endPar == 27) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SHOW_USAGE
					////////////////////////////
					case 28: {
						paragraph = SHOW_USAGE();
						if (endPar == 28) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// UPDATE_REC_COUNT
					////////////////////////////
					case 29: {
						paragraph = UPDATE_REC_COUNT();
						if (endPar == 29) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// UPDATE_CHECK_COUNT
					////////////////////////////
					case 30: {
						paragraph = UPDATE_CHECK_COUNT();
						if (endPar == 30) {
							end = true;
							break;
						}
					}

					// Reached after paragraph 30 falls through, or for an unknown number. An
					// endPar above 30, or below the starting paragraph, is never matched, so
					// everything to the end runs: perform(28, 5) runs 28, 29 and 30, then stops.
					default:
						end = true;
				}
			} catch (GotoException gte) {
				// endPar is kept, so a target past it runs to the end. For example, in perform(1,
				// 5) a GOTO to 7 runs 7 through 30. A target outside 1 to 30 ends the loop through
				// default.
				paragraph = gte.parNum;
			} catch (ExitSectionException ece) {
				// Stops at once; the paragraphs after the one that threw are not run, even if
				// endPar was not reached.
				end = true;
			}
		}
	}
}
