package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

/**
 * Paragraph numbers are the case labels in perform, in source order, because fall-through relies
 * on that order. Returned jump targets and GotoException.parNum are matched against these same
 * numbers, so inserting a paragraph means renumbering every later case and every target that names
 * one.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
    // Runs the paragraphs from pos onward, falling through, until pos_return has run;
    // a paragraph returning a positive number or throwing GotoException jumps there.
    @Override
    public void perform(int pos, int pos_return) {
        // Each continue re-tests quit. With quit true the switch is entered again at the new pos;
        // with quit false the loop ends.
        for (boolean quit = true; quit;) {
            try {
                switch (pos) {
                case 1:
                    // A positive result jumps before the pos_return test, so even when MAIN is the
                    // stop paragraph the jump wins. Zero or a negative value goes on to the test
                    // and then falls into case 2. Returning its own number repeats the paragraph.
                    if ((pos = MAIN()) > 0)
                        continue;
                    // pos_return is matched only right after its own paragraph runs. If pos starts
                    // past it, or a jump lands past it, the run goes on through paragraph 55. For
                    // example, perform(3, 5) runs paragraphs 3, 4 and 5 and stops, while
                    // perform(6, 5) runs 6 through 55.
                    if (pos_return == 1) {
                        quit = false;
                        continue;
                    }
                case 2:
                    // The number returned here is stored but never tested, and execution falls
                    // straight into case 3. Only the paragraphs checked with > 0 can redirect the
                    // run.
                    pos = STOP_RUN();
                    if (pos_return == 2) {
                        quit = false;
                        continue;
                    }
                case 3:
                    pos = CHECK_INFO_OPTIONS();
                    if (pos_return == 3) {
                        quit = false;
                        continue;
                    }
                case 4:
                    pos = CHECK_LOAD_OPTIONS();
                    if (pos_return == 4) {
                        quit = false;
                        continue;
                    }
                case 5:
                    pos = CHECK_LOAD_OPTIONS_1();
                    if (pos_return == 5) {
                        quit = false;
                        continue;
                    }
                case 6:
                    // As with MAIN, a positive result jumps ahead of the pos_return check. The
                    // same holds in cases 16, 19, 20, 30, 37, 40 and 41.
                    if ((pos = CHECK_UNLOAD_OPTIONS()) > 0)
                        continue;
                    if (pos_return == 6) {
                        quit = false;
                        continue;
                    }
                case 7:
                    pos = CHECK_REBUILD_OPTIONS();
                    if (pos_return == 7) {
                        quit = false;
                        continue;
                    }
                case 8:
                    pos = CHECK_REBUILD_OPTIONS_1();
                    if (pos_return == 8) {
                        quit = false;
                        continue;
                    }
                case 9:
                    pos = GET_BASEFILE_NAME();
                    if (pos_return == 9) {
                        quit = false;
                        continue;
                    }
                case 10:
                    pos = SHOW_INFO();
                    if (pos_return == 10) {
                        quit = false;
                        continue;
                    }
                case 11:
                    pos = CHECK_FILE();
                    if (pos_return == 11) {
                        quit = false;
                        continue;
                    }
                case 12:
                    pos = CHECK_ENC_KEY();
                    if (pos_return == 12) {
                        quit = false;
                        continue;
                    }
                case 13:
                    pos = CALL_JCHECK();
                    if (pos_return == 13) {
                        quit = false;
                        continue;
                    }
                case 14:
                    pos = SHRINK();
                    if (pos_return == 14) {
                        quit = false;
                        continue;
                    }
                case 15:
                    pos = REMOVE_TEMPILE();
                    if (pos_return == 15) {
                        quit = false;
                        continue;
                    }
                case 16:
                    if ((pos = LOAD_FROM_BINARY()) > 0)
                        continue;
                    if (pos_return == 16) {
                        quit = false;
                        continue;
                    }
                case 17:
                    pos = LOAD_FROM_LINESEQ();
                    if (pos_return == 17) {
                        quit = false;
                        continue;
                    }
                case 18:
                    pos = UNLOAD_TO_SEQUENTIAL();
                    if (pos_return == 18) {
                        quit = false;
                        continue;
                    }
                case 19:
                    if ((pos = CHECK_SEQ_FILE()) > 0)
                        continue;
                    if (pos_return == 19) {
                        quit = false;
                        continue;
                    }
                case 20:
                    if ((pos = RESET_INPUT_FILE()) > 0)
                        continue;
                    if (pos_return == 20) {
                        quit = false;
                        continue;
                    }
                case 21:
                    pos = OPEN_INPUT_FILE();
                    if (pos_return == 21) {
                        quit = false;
                        continue;
                    }
                case 22:
                    pos = GET_NUMBER_OF_RECORDS();
                    if (pos_return == 22) {
                        quit = false;
                        continue;
                    }
                case 23:
                    pos = GET_COLLATING_SEQUENCE();
                    if (pos_return == 23) {
                        quit = false;
                        continue;
                    }
                case 24:
                    pos = GET_LOGICAL_INFO();
                    if (pos_return == 24) {
                        quit = false;
                        continue;
                    }
                case 25:
                    pos = GET_KEY_DESCRIPTION();
                    if (pos_return == 25) {
                        quit = false;
                        continue;
                    }
                case 26:
                    pos = INPUT_FILE_EXTENSION();
                    if (pos_return == 26) {
                        quit = false;
                        continue;
                    }
                case 27:
                    pos = CREATE_TEMP_FILE();
                    if (pos_return == 27) {
                        quit = false;
                        continue;
                    }
                case 28:
                    pos = CLOSE_INPUT_FILE();
                    if (pos_return == 28) {
                        quit = false;
                        continue;
                    }
                case 29:
                    pos = CLOSE_TEMP_FILE();
                    if (pos_return == 29) {
                        quit = false;
                        continue;
                    }
                case 30:
                    if ((pos = IO_NEXT_CICLE()) > 0)
                        continue;
                    if (pos_return == 30) {
                        quit = false;
                        continue;
                    }
                case 31:
                    pos = ERRORE_IO();
                    if (pos_return == 31) {
                        quit = false;
                        continue;
                    }
                case 32:
                    pos = GET_FILE_SIZE();
                    if (pos_return == 32) {
                        quit = false;
                        continue;
                    }
                case 33:
                    pos = SHOW_KEYS_STRUCTURE();
                    if (pos_return == 33) {
                        quit = false;
                        continue;
                    }
                case 34:
                    pos = REBUILD();
                    if (pos_return == 34) {
                        quit = false;
                        continue;
                    }
                case 35:
                    pos = GET_LASTMODDATE();
                    if (pos_return == 35) {
                        quit = false;
                        continue;
                    }
                case 36:
                    pos = CHECK_LASTMODDATE();
                    if (pos_return == 36) {
                        quit = false;
                        continue;
                    }
                case 37:
                    if ((pos = GET_IMG()) > 0)
                        continue;
                    if (pos_return == 37) {
                        quit = false;
                        continue;
                    }
                case 38:
                    pos = MAKE_IMG();
                    if (pos_return == 38) {
                        quit = false;
                        continue;
                    }
                case 39:
                    pos = SHOW_ALPHABET();
                    if (pos_return == 39) {
                        quit = false;
                        continue;
                    }
                case 40:
                    if ((pos = CHECK_RECSIZE_LIMIT()) > 0)
                        continue;
                    if (pos_return == 40) {
                        quit = false;
                        continue;
                    }
                case 41:
                    if ((pos = PRINT_VERSION()) > 0)
                        continue;
                    if (pos_return == 41) {
                        quit = false;
                        continue;
                    }
                case 42:
                    pos = SHOW_USAGE_FULL();
                    if (pos_return == 42) {
                        quit = false;
                        continue;
                    }
                case 43:
                    pos = SHOW_USAGE_INFO();
                    if (pos_return == 43) {
                        quit = false;
                        continue;
                    }
                case 44:
                    pos = SHOW_USAGE_LOAD();
                    if (pos_return == 44) {
                        quit = false;
                        continue;
                    }
                case 45:
                    pos = SHOW_USAGE_UNLOAD();
                    if (pos_return == 45) {
                        quit = false;
                        continue;
                    }
                case 46:
                    pos = SHOW_USAGE_LOADTEXT();
                    if (pos_return == 46) {
                        quit = false;
                        continue;
                    }
                case 47:
                    pos = SHOW_USAGE_UNLOADTEXT();
                    if (pos_return == 47) {
                        quit = false;
                        continue;
                    }
                case 48:
                    pos = SHOW_USAGE_LOADR2();
                    if (pos_return == 48) {
                        quit = false;
                        continue;
                    }
                case 49:
                    pos = SHOW_USAGE_SHRINK();
                    if (pos_return == 49) {
                        quit = false;
                        continue;
                    }
                case 50:
                    pos = SHOW_USAGE_CHECK();
                    if (pos_return == 50) {
                        quit = false;
                        continue;
                    }
                case 51:
                    pos = SHOW_USAGE_REBUILD();
                    if (pos_return == 51) {
                        quit = false;
                        continue;
                    }
                case 52:
                    pos = SHOW_USAGE_GEN();
                    if (pos_return == 52) {
                        quit = false;
                        continue;
                    }
                case 53:
                    pos = SHOW_USAGE_CONVERT();
                    if (pos_return == 53) {
                        quit = false;
                        continue;
                    }
                case 54:
                    pos = SHOW_USAGE_GETIMG();
                    if (pos_return == 54) {
                        quit = false;
                        continue;
                    }
                case 55:
                    pos = SHOW_USAGE_MAKEIMG();
                    if (pos_return == 55) {
                        quit = false;
                        continue;
                    }
                    // Paragraph 55 has nothing after it to fall into, so the run ends here even if
                    // pos_return was never reached.
                    break;
                // A pos of 0, a negative pos or one above 55 runs no paragraph.
                default:
                    break;
                }
                // This is reached after paragraph 55 or through default. Clearing quit here stops
                // the loop from re-entering the switch with a stale pos.
                quit = false;
            } catch (GotoException ge) {
                // quit stays true, so the loop re-enters the switch at the paragraph named by
                // parNum. A number outside 1..55 hits default and ends the run.
                pos = ge.parNum;
            } catch (ExitSectionException es) {
                // Leaving a section ends this perform at once, whatever pos_return is.
                quit = false;
            }
        }
    }
}
